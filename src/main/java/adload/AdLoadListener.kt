package adload

/**
 * Progress of an ad load, reported beside the ad's own callback.
 */
interface AdLoadListener {
    fun onLoadingProgress(progress: Int)

    fun onAdDone()
}

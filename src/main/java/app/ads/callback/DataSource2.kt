package app.ads.callback

/**
 * Builds a model loader from the registry of loaders (the shape of Glide's ModelLoaderFactory).
 */
interface DataSource2 {
    fun createLoader(registry: LoaderRegistry): Loader2

    /** A download status listener's failure notice; nothing by default. */
    fun onDownloadFailed() {}
}

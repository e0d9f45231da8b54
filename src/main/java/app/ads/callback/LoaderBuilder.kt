/*
 * Only createLoader must be implemented, since onDownloadFailed is an optional hook.
 */
package app.ads.callback

/**
 * Builds a model loader from the registry of loaders (the shape of Glide's ModelLoaderFactory).
 */
interface LoaderBuilder {
    fun createLoader(registry: LoaderRegistry): BaseLoader

    /** A download status listener's failure notice; nothing by default. */
    fun onDownloadFailed() {}
}

package app.ads.callback

/**
 * A model loader built by a LoaderBuilder.
 */
interface BaseLoader

package app.ads.callback

/**
 * A model loader that a LoaderFactory builds (the shape of Glide's ModelLoader).
 */
interface Loader : BaseLoader

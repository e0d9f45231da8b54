/*
 * Both fields are untyped, so users cast source and factory to what they hold.
 */
package app.ads.callback

/**
 * A loader over one source, an AssetManager or Resources, that fetches through the factory or
 * loader it is given (the shape of Glide's AssetUriLoader and ResourceLoader). With only a
 * factory it loads Uris (Glide's UriLoader).
 */
class ResourceLoader(val source: Any?, val factory: Any?) : Loader {
    /**
     * Leaves source null, which is the Uri-only shape.
     */
    constructor(factory: Any?) : this(null, factory)
}

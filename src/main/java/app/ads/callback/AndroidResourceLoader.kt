package app.ads.callback

/**
 * A loader for android resources: an AssetManager with the fetcher factory, or Resources with the
 * Uri loader the resource ids are turned into Uris for (the shape of Glide's AssetUriLoader and
 * ResourceLoader).
 */
class AndroidResourceLoader(val source: Any?, val delegate: Any?) : Loader

package app.ads.callback

/**
 * Loads local Uris through the given fetcher factory (the shape of Glide's UriLoader).
 */
class UriFetcherLoader(val factory: UriFetcherFactory) : Loader

package app.ads.callback

/**
 * Builds a model loader from the registry (the shape of Glide's ModelLoaderFactory). The build
 * step goes by two names, build and buildModelLoader; an implementer gives one and the other
 * calls it.
 */
interface LoaderFactory {
    fun build(factory: LoaderRegistry): Loader2 = buildModelLoader(factory)

    fun buildModelLoader(registry: LoaderRegistry): Loader2 = build(registry)

    fun teardown() {}
}

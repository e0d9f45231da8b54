/*
 * An implementer must override build or buildModelLoader; with neither, each calls the other until
 * the stack overflows. teardown does nothing by default.
 */
package app.ads.callback

/**
 * Builds a model loader from the registry (the shape of Glide's ModelLoaderFactory). The build
 * step goes by two names, build and buildModelLoader; an implementer gives one and the other
 * calls it.
 */
interface LoaderFactory {
    fun build(factory: LoaderRegistry): BaseLoader = buildModelLoader(factory)

    fun buildModelLoader(registry: LoaderRegistry): BaseLoader = build(registry)

    fun teardown() {}
}

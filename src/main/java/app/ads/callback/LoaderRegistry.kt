/*
 * One lookup: a model class plus a data class yields a loader.
 */
package app.ads.callback

/**
 * The registry a loader factory builds from: the loader for a model class and a data class.
 */
interface LoaderRegistry {
    fun build(modelClass: Class<*>, dataClass: Class<*>): BaseLoader
}

/*
 * add returns the builder itself, so calls can be chained before the map is read.
 */
package app.ads.callback

/**
 * The experiment switches of an image-loader setup, keyed by switch class (the shape of Glide's
 * GlideExperiments.Builder, whose map Glide keeps private).
 */
class ExperimentsBuilder {
    @JvmField
    val experiments: MutableMap<Class<*>, Any> = HashMap()

    fun add(experiment: Any): ExperimentsBuilder {
        // Keyed by runtime class, so a second switch of one class replaces the first.
        experiments[experiment.javaClass] = experiment
        return this
    }
}

/*
 * The single shared instance is a static Java field through @JvmField, while the constructor stays
 * public.
 */
package app.ads.callback

/**
 * The loader that hands its model back unchanged (the shape of Glide's UnitModelLoader).
 */
class DefaultLoader : Loader {
    companion object {
        @JvmField
        val instance = DefaultLoader()
    }
}

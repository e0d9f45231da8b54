package app.ads.callback

/**
 * An audio file as an image-loading model: its cover is read from the file at [path].
 */
class AudioModel(@JvmField val path: String)

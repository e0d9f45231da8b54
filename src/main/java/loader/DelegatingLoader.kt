package loader

import app.ads.callback.BaseLoader

/**
 * A BaseLoader that hands its models to another loader; mode tells which model it maps (1: audio
 * files, for their embedded covers).
 */
class DelegatingLoader(@JvmField val delegate: BaseLoader, @JvmField val mode: Int) : BaseLoader

package loader

import app.ads.callback.Loader2

/**
 * A Loader2 that hands its models to another loader; mode tells which model it maps (1: audio
 * files, for their embedded covers).
 */
class DelegatingLoader(@JvmField val delegate: Loader2, @JvmField val mode: Int) : Loader2

package app.ads.callback

/**
 * A model loader built by a DataSource2.
 */
interface Loader2

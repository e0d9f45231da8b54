package app.ads.callback

import android.content.Context

/**
 * The BaseLoader an AudioScanner gives for modes other than 0: it resolves models to local files.
 */
class FileLoader(val context: Context, val mode: Int) : BaseLoader

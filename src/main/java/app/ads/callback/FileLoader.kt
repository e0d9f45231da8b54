package app.ads.callback

import android.content.Context

/**
 * The Loader2 an AudioScanner gives for modes other than 0: it resolves models to local files.
 */
class FileLoader(val context: Context, val mode: Int) : Loader2

/*
 * Writes debug, info, error and warning entries to Logcat under one tag. error uses the
 * throwable's toString as the message plus its stack trace; logThrowable logs at warning level
 * with the stack trace only.
 */
package logging

import android.util.Log

/**
 * The app's debug log (tag "AppLogger").
 */
object AppLogger {
    private const val TAG = "AppLogger"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun error(throwable: Throwable) {
        Log.e(TAG, throwable.toString(), throwable)
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        Log.w(TAG, throwable)
    }
}

/*
 * Single shared instance behind a private constructor; error only hands the throwable to
 * AppLogger.error.
 */
package log

import logging.AppLogger

/** The app's error logger under the name the equalizer screen calls; it writes through AppLogger. */
class Logger private constructor() {
    fun error(throwable: Throwable) = AppLogger.error(throwable)

    companion object {
        @JvmStatic
        val instance: Logger = Logger()
    }
}

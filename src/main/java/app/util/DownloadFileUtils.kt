/*
 * log writes at FINE through DispatchQueue's shared logger, so nothing shows unless that level is
 * enabled.
 */
package app.util

import app.media.net.DispatchQueue
import okhttp3.internal.concurrent.formatDuration as okFormatDuration

/**
 * Timing log lines of the DispatchQueue workers (the shape of OkHttp's task logger).
 */
object DownloadFileUtils {
    @JvmStatic
    fun log(item: DispatchQueue.Item, queue: DispatchQueue.Key, message: String) {
        // The message is left-aligned to 22 characters, so "starting" gains 14 spaces and item
        // names line up.
        DispatchQueue.logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + item.name)
    }

    /** A duration in nanoseconds as a short fixed-width text, e.g. "  3 ms". */
    @JvmStatic
    fun formatDuration(ns: Long): String = okFormatDuration(ns)
}

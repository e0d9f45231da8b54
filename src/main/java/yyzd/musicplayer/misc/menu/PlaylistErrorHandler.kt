/*
 * Only Throwable values reach the logger. Other values still show the toast, with "null" as the
 * reason.
 */
package yyzd.musicplayer.misc.menu

import android.content.Context
import logging.AppLogger
import yyzd.musicplayer.R
import yyzd.musicplayer.util.ToastUtils

/** A failed playlist change: logged, and a toast with the reason. [kind] names the call site. */
class PlaylistErrorHandler(private val kind: Int, private val context: Context) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        if (error is Throwable) AppLogger.error(error)
        ToastUtils.show(context, context.getString(R.string.add_playlist_failed) + ": " + (error as? Throwable)?.message)
    }
}

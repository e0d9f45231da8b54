/*
 * Turns the outcome of a playlist action into a toast. The target serves only to find a context
 * and to tell creation apart from deletion.
 */
package yyzd.musicplayer.misc.menu

import android.content.Context
import yyzd.musicplayer.R
import yyzd.musicplayer.ui.fragment.PlayListFragment
import yyzd.musicplayer.util.ToastUtils

/**
 * Results of the playlist actions. With a PlayListFragment: 1 a playlist was created (the list
 * reloads), 2 the creation failed. With a LibraryListener: 1 the songs were deleted (value true
 * when any were), 3 the playlist was renamed, 2 and 0 the error of those.
 */
class PlaylistActionResult(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A detached fragment has no context and any other target type gives none, so the result
        // is dropped silently.
        val context: Context = when (target) {
            is PlayListFragment -> target.context
            is LibraryListener -> target.context
            else -> null
        } ?: return
        when (kind) {
            1 -> if (target is PlayListFragment) {
                ToastUtils.show(context, R.string.playlist_created)
                target.onDataChanged("PlayList")
            } else {
                // Only a Boolean true counts as success; false or any other value shows the
                // general error.
                ToastUtils.show(context, if (value == true) R.string.songs_deleted else R.string.general_error)
            }
            3 -> ToastUtils.show(context, R.string.playlist_renamed)
            else -> ToastUtils.show(context, context.getString(R.string.operation_failed, value.toString()))
        }
    }
}

/*
 * Receives the outcome of a playlist load as an untyped value. For the success kind it opens a
 * name dialog whose confirm goes to CallbackDispatcher.
 */
package yyzd.musicplayer.ui.fragment

import app.callbacks.CallbackDispatcher
import com.afollestad.materialdialogs.MaterialDialog
import yyzd.musicplayer.R
import yyzd.musicplayer.util.ToastUtils

/**
 * Results of loading the playlists for "new playlist": kind 3 asks for the name (prefilled with
 * the next free number) and creates it through CallbackDispatcher kind 12; any other kind shows
 * the error.
 */
class PlayListResultHandler(val fragment: PlayListFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // A detached fragment has no context, so the result is dropped.
        val context = fragment.context ?: return
        when (kind) {
            3 -> {
                // A null or non-list value counts as 0. Example: 3 existing playlists give the
                // prefill message followed by 4. The false argument rejects an empty name.
                val count = (value as? List<*>)?.size ?: 0
                MaterialDialog.Builder(context)
                    .title(R.string.new_playlist_title)
                    .positiveText(R.string.create)
                    .negativeText(R.string.cancel)
                    .input("", context.getString(R.string.favorites_add_message) + (count + 1), false,
                        CallbackDispatcher(12, fragment))
                    .show()
            }
            else -> ToastUtils.show(context, R.string.general_error)
        }
    }
}

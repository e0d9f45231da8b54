/*
 * Runs one of four reactions, chosen by the type given at construction: 0 shows a general error
 * toast, 1 opens a new-playlist name prompt, 2 adds the dialog's audio ids to the playlist with
 * the received id, and any other type shows an add-failed toast. The received value is cast to
 * what the chosen branch expects, so a mismatched argument throws a ClassCastException.
 */
package yyzd.musicplayer.ui.dialog

import app.callbacks.CallbackDispatcher
import kotlin.Function1
import app.db.room.PlaylistRepository
import yyzd.musicplayer.R
import yyzd.musicplayer.misc.DismissListener
import yyzd.musicplayer.util.ToastUtils

class AddToPlaylistCallback(val dialog: AddtoPlayListDialog, val type: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        return when (type) {
            0 -> {
                val t = it as Throwable
                ToastUtils.show(dialog.context, R.string.general_error)
                Unit
            }
            1 -> {
                val songs = it as List<*>
                val builder = com.bumptech.glide.AppHelpers.createDialog(dialog.context)
                builder.title(R.string.new_playlist_title)
                builder.positiveText(R.string.create)
                builder.negativeText(R.string.cancel)
                // The hint is the message string followed directly by the song count, so three
                // songs append 3.
                builder.input("", dialog.getString(R.string.favorites_add_message) + songs.size, true, CallbackDispatcher(11, dialog))
                builder.dismissListener(DismissListener(1, dialog))
                builder.show()
                Unit
            }
            2 -> {
                val newId = it as Int
                // This branch returns the repository call's result instead of Unit, and
                // dialog.audioIds must be non-null or the !! throws.
                PlaylistRepository.getInstance().addAudioIdsToPlaylist(dialog.audioIds!!, newId.toLong())
            }
            else -> {
                val t = it as Throwable
                ToastUtils.show(dialog.context, R.string.add_playlist_failed)
                Unit
            }
        }
    }
}

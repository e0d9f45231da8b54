/*
 * Shows a two-item dialog for one playlist row. Once the user confirms the follow-up dialog, it
 * hands the action to CallbackHandler along with a LibraryListener built for that playlist.
 * Nothing is called until confirm, so cancelling either dialog makes no call at all.
 */
package yyzd.musicplayer.ui.fragment

import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.CallbackHandler
import com.afollestad.materialdialogs.MaterialDialog
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.InputContentLayoutBinding
import yyzd.musicplayer.misc.menu.LibraryListener
import yyzd.musicplayer.ui.adapter.PlayListAdapter

/**
 * The menu of a playlist on the playlist tab (long tap): rename it (CallbackHandler 11) or delete it
 * (CallbackHandler 10), each after its dialog.
 */
object PlaylistMenu {
    @JvmStatic
    fun show(fragment: PlayListFragment, position: Int) {
        val context = fragment.activity ?: return
        // position must be a valid index into the adapter's data and the adapter must be a
        // PlayListAdapter, or this throws.
        val playList = (fragment.adapter as PlayListAdapter).data[position]
        // Built with kind 4, the playlist id as a string and its name. The same listener object
        // serves both actions.
        val listener = LibraryListener(context, 4, LibraryListener.Category(playList.id.toString(), playList.name))
        MaterialDialog.Builder(context)
            .title(playList.name)
            .items(listOf(context.getString(R.string.playlist_rename), context.getString(R.string.playlist_delete)))
            .itemsCallback { _, _, which, _ ->
                if (which == 0) {
                    val edit = EditText(context).apply { setText(playList.name) }
                    // The input binding is built by hand around a fresh EditText prefilled with
                    // the current name. The binding handed to CallbackHandler therefore wraps the
                    // edit that holds the typed name.
                    val binding = InputContentLayoutBinding(ConstraintLayout(context).apply { addView(edit) }, edit)
                    MaterialDialog.Builder(context).title(R.string.playlist_rename).customView(binding.root, false)
                        .positiveText(R.string.confirm).negativeText(R.string.cancel)
                        .onPositive { _, _ -> CallbackHandler(11, binding, listener).invoke(true) }
                        .show()
                } else {
                    MaterialDialog.Builder(context).title(R.string.playlist_delete)
                        .content(context.getString(R.string.playlist_delete_confirm, playList.name))
                        .positiveText(R.string.confirm).negativeText(R.string.cancel)
                        .onPositive { _, _ -> CallbackHandler(10, listener, ArrayList<Song>()).invoke(true) }
                        .show()
                }
            }
            .show()
    }
}

/*
 * Serves as the list, multi-choice and button callback of setting dialogs, and always casts its
 * activity to SettingActivity. A list choice imports a playlist from the payload Uri, uses the
 * chosen text as its name and adds the result to the activity's blacklist adapter. A multi-choice
 * selection repeats that import for each checked entry. A button click removes the payload text
 * from the blacklist, saves it and notifies media observers.
 */
package yyzd.musicplayer.ui.activity

import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import app.player.PlaylistImporter
import app.util2.CommonUtils

class SettingDialogCallback(
        private val activity: AppCompatActivity,
        private val payload: Any?,//Uri or CharSequence
        private val mode: Int
) : MaterialDialog.ListCallback, MaterialDialog.ListCallbackMultiChoice, MaterialDialog.SingleButtonCallback {

    /**
     * The payload must be a Uri or null here, or the cast throws.
     */
    override fun onSelection(dialog: MaterialDialog, itemView: View?, position: Int, input: CharSequence) {
        (activity as SettingActivity).run {
            val name = input.toString()
            blacklistAdapter.add(PlaylistImporter.importPlaylist(this, payload as Uri?, name, false))
        }
    }

    /** Each checked entry goes the way a tapped one does. */
    override fun onSelection(dialog: MaterialDialog, which: Array<Int>, text: Array<CharSequence>): Boolean {
        // text[i] is paired with which[i], so both arrays must have the same length. The itemView
        // passed on is null.
        which.forEachIndexed { i, position -> onSelection(dialog, null, position, text[i]) }
        return true
    }

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        (activity as SettingActivity).run {
            // Works on an ordered copy of blacklist and saves that copy under the "blacklist" key.
            val remaining = LinkedHashSet(blacklist)
            val iterator = remaining.iterator()
            while (iterator.hasNext()) {
                val dir = iterator.next()
                // contentEquals compares characters, so a String entry matches any CharSequence
                // with the same text. A null payload throws at the !!. Only the first match is
                // removed.
                if (dir.contentEquals((payload as CharSequence?)!!)) {
                    iterator.remove()
                    break
                }
            }
            CommonUtils.putStringSetPref(this, "blacklist", remaining)
            // Notifying the external audio URI lets content observers of that URI re-query.
            contentResolver.notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null)
        }
    }
}

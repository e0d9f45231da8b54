/*
 * Runs a two-step playlist import from a chosen file. As a button callback it opens a name dialog,
 * prefilled with the file name without ".m3u", and sets a new instance of itself as that dialog's
 * input callback. As the input callback it rejects names that are taken, ignores blank ones, and
 * otherwise imports the file and adds the result to the activity's importResults.
 */
package yyzd.musicplayer.ui.activity

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.player.PlaylistImporter
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import yyzd.musicplayer.R
import yyzd.musicplayer.db.room.model.PlayList
import yyzd.musicplayer.util.ToastUtils

class PlaylistImportDialog(val playlists: List<PlayList>?, val activity: SettingActivity,
                           val fileUri: Uri) : MaterialDialog.SingleButtonCallback, MaterialDialog.InputCallback {

    constructor(activity: SettingActivity, fileUri: Uri, playlists: List<PlayList>?) :
            this(playlists, activity, fileUri)

    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        val file = DocumentFile.fromSingleUri(activity, fileUri)
        com.bumptech.glide.AppHelpers.createDialog(activity).apply {
            title(R.string.import_playlist_name_title)
            positiveText(R.string.import_playlist_confirm)
            negativeText(R.string.action_cancel)
            content(R.string.import_playlist_name_hint)
            // The third argument allows empty input, so the blank check in onInput is what stops
            // an empty name.
            input(null, file?.name?.removeSuffix(".m3u"), true,
                PlaylistImportDialog(playlists, activity, fileUri))
            show()
        }
    }

    override fun onInput(dialog: MaterialDialog, editable: CharSequence) {
        val items = playlists!!.map { it.name }
        when {
            // The match is exact and case-sensitive, so "Rock" is accepted when only "rock"
            // exists.
            items.contains(editable.toString()) -> {
                ToastUtils.show(activity, R.string.playlist_name_exists)
            }
            editable.isBlank() -> {
            }
            else -> activity.importResults.add(
                PlaylistImporter.importPlaylist(activity, fileUri, editable.toString(), true))
        }
    }

}

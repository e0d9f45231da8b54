/*
 * Handles a one-argument callback whose behaviour is chosen by id. With id 0, p1 must be a Boolean
 * permission state and activity a PlayerSettingActivity. When that state differs from
 * storagePermissionGranted, a local broadcast carries it and arg is invoked as a
 * PermissionChangeAction. With any other id, p1 must be a list of PlayList, activity a
 * SettingActivity and arg a Uri, and a dialog of playlist names is shown. A mismatched type throws
 * ClassCastException at the cast.
 */
package yyzd.musicplayer.ui.activity

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import yyzd.musicplayer.R
import yyzd.musicplayer.db.room.model.PlayList
import yyzd.musicplayer.util.FileUtils

class SettingCallback(
    @JvmField val activity: AppCompatActivity,
    @JvmField val arg: Any?,
    @JvmField val id: Int,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (id) {
            0 -> {
                val booleanValue = p1 as Boolean
                // Acts only on a change, so reporting the same state again sends nothing.
                if (booleanValue != (activity as PlayerSettingActivity).storagePermissionGranted) {
                    val intent = Intent("remix.myplayer.permission.change")
                    intent.putExtra("extra_permission", booleanValue)
                    FileUtils.sendLocalBroadcast(intent)
                    (arg as PermissionChangeAction).invoke()
                }
            }
            else -> {
                val playLists = p1 as List<PlayList>
                val settingActivity = activity as SettingActivity
                // Dialog listing the playlist names: title, items, item callback, positive button, then shown
                val builder = com.bumptech.glide.AppHelpers.createDialog(settingActivity)
                builder.title(R.string.single_choice_playlist)
                builder.items(playLists.map { it.name })
                val uri = arg as Uri
                // Picking a name is handled by SettingDialogCallback with the same Uri, while the
                // neutral button hands that Uri and the full list to PlaylistImportDialog.
                builder.itemsCallback(SettingDialogCallback(settingActivity, uri, 1))
                builder.neutralText(R.string.newplaylist)
                builder.onNeutral(PlaylistImportDialog(settingActivity, uri, playLists))
                builder.show()
            }
        }
    }
}

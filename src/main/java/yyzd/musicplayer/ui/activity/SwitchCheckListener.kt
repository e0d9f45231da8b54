package yyzd.musicplayer.ui.activity

import android.provider.MediaStore
import app.util2.CommonUtils
import app.widget.CheckedChangeListener

/**
 * The "show file names" switch: stores show_displayname and tells the library that the songs'
 * shown names changed, so the lists load again.
 */
class SwitchCheckListener(private val activity: PlayerSettingActivity) : CheckedChangeListener {
    override fun onCheckedChanged(isChecked: Boolean) {
        CommonUtils.putBoolean(activity, "Setting", "show_displayname", isChecked)
        activity.contentResolver.notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null)
    }
}

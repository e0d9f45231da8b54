/*
 * Handles three kinds of events for the player settings screen, all acting on the one activity it
 * holds. Ad panel events put the ad view into the activity's ad container and clear it again when
 * the ad closes. The desktop-lyric switch updates its label and broadcasts a toggle command. A
 * folder chosen in the picker starts an audio scan of that folder.
 */
package yyzd.musicplayer.ui.activity

import ads.AdCallback
import android.util.Log
import android.view.View
import app.dialogs.FolderPicker
import app.dialogs.ScanFolderProvider
import app.common.BaseUtils
import app.ads.AdHelper
import app.ads.callback.AudioScanner
import app.widget.CheckedChangeListener
import yyzd.musicplayer.R
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.dialog.PermissionDialog
import yyzd.musicplayer.util.CommandIntents
import yyzd.musicplayer.util.FileUtils
import java.io.File

class PlayerSettingCallbacks(private val activity: PlayerSettingActivity) :
        CheckedChangeListener, AdCallback, ScanFolderProvider {

    override fun onMessage(what: Int, msg: String) = Unit

    override fun showPanel(view: View?) {
        // A null view is ignored and the container keeps whatever it showed before.
        view ?: return
        activity.binding.adContainer.run {
            visibility = View.VISIBLE
            // Clearing first keeps at most one panel in the container.
            removeAllViews()
            addView(view)
        }
        // Mode 0 makes the fixer cast its target to PlayerSettingActivity, which matches the
        // activity passed here.
        view.viewTreeObserver.addOnGlobalLayoutListener(LayoutHeightFixer(view, 0, activity))
    }

    override fun onDismiss() = Unit
    override fun onAdShow() = Unit

    override fun onAdClose() {
        activity.binding.adContainer.run {
            visibility = View.GONE
            removeAllViews()
        }
    }

    /**
     * Only switching on needs the float-window permission. If it is missing, a permission dialog
     * opens with request code 1004 and the method returns before the label or broadcast change.
     * Switching off skips the check.
     */
    override fun onCheckedChanged(isChecked: Boolean) {
        if (isChecked) {
            if (!AdHelper.getInstance().hasFloatWindowPermission(activity)) {
                PermissionDialog(activity, 1004, ResultListener(0, activity)).show()
                return
            }
        }
        if (BaseUtils.debugEnabled) Log.d("DevUser", "isChecked...>$isChecked")
        // The label names the next action: while the switch is on, it offers closing.
        activity.binding.tvDesktopLyric.setText(if (isChecked) R.string.LRC_DESKTOP_LRC_CLOSE else R.string.LRC_DESKTOP_LRC_OPEN)
        val localIntent = CommandIntents.createIntent(MusicService.CMD_TOGGLE_DESKTOP_LYRIC, false)
        // The extra takes the switch's own checked state rather than the isChecked argument.
        localIntent.putExtra("DesktopLyric", activity.binding.switchDesktopLyric.checked)
        FileUtils.sendLocalBroadcast(localIntent)
    }

    override fun onFolderChosen(chooser: FolderPicker, folder: File) {
        AudioScanner(activity).scanFolder(folder)
    }

}

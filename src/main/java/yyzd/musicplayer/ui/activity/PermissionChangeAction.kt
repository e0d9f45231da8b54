/*
 * Invoked as a plain function, it stores a fresh storage permission check into the settings
 * screen's storagePermissionGranted.
 */
package yyzd.musicplayer.ui.activity

import app.util2.AppUtils

/** After the storage permission changed: the player settings re-read whether it is granted. */
class PermissionChangeAction(private val activity: PlayerSettingActivity) : () -> Unit {
    override fun invoke() {
        activity.storagePermissionGranted = AppUtils.hasStoragePermission()
    }
}

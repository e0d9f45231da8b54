/*
 * Launches the system document picker for an openable image on behalf of the settings screen; the
 * chosen document comes back to that activity's result callback tagged with REQUEST_CODE.
 */
package picker

import android.content.Intent
import yyzd.musicplayer.R
import yyzd.musicplayer.ui.activity.SettingActivity

/** Picks the picture for the now-playing background ("player_background" 2). */
object BackgroundPicker {
    /**
     * The result callback compares against this code to tell this pick apart from the activity's
     * other requests.
     */
    const val REQUEST_CODE = 261

    @JvmStatic
    fun open(activity: SettingActivity) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE)
        } catch (e: android.content.ActivityNotFoundException) {
            // Devices with no app for ACTION_OPEN_DOCUMENT get a toast instead of a crash.
            yyzd.musicplayer.util.ToastUtils.show(activity, activity.getString(R.string.no_app_handles_intent))
        }
    }
}

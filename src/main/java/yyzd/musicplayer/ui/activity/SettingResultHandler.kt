/*
 * Turns the outcome of the system playlist import into a toast, with the count or the error
 * message.
 */
package yyzd.musicplayer.ui.activity

import logging.AppLogger
import yyzd.musicplayer.R
import yyzd.musicplayer.util.ToastUtils

/** Result of the system-playlist import: mode 1 the number imported, mode 2 the error. */
class SettingResultHandler(private val activity: SettingActivity, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (mode == 1) {
            // A value that isn't an Int shows as 0 imported.
            ToastUtils.show(activity, activity.getString(R.string.setting_import_done, value as? Int ?: 0))
        } else {
            (value as? Throwable)?.let { AppLogger.error(it) }
            ToastUtils.show(activity, activity.getString(R.string.setting_import_failed, (value as? Throwable)?.message ?: ""))
        }
    }
}

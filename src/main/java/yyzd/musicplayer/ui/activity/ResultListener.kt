/*
 * Handles a yes or no answer in one of two ways: it opens a system page, or it hands the answer to
 * a coroutine that is waiting on a deferred.
 */
package yyzd.musicplayer.ui.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.model.ResultCallback
import kotlinx.coroutines.CompletableDeferred

/**
 * mode 0: answer of the float-window permission dialog on a PlayerSettingActivity (target); a yes
 * opens the system overlay-permission page. mode 1: completes target, a CompletableDeferred<Boolean>,
 * with the result (the ad SDK start answer SplashActivity waits for).
 */
class ResultListener(val mode: Int, val target: Any?) : ResultCallback {
    override fun onResult(result: Any?) {
        when (mode) {
            0 -> {
                // The cast throws if the target is anything other than a PlayerSettingActivity, so
                // mode 0 needs that activity as its target.
                val activity = target as PlayerSettingActivity
                if (result == true) {
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.packageName)
                    )
                    // When no app on the device offers the overlay permission page, nothing is
                    // opened.
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    }
                }
            }

            else -> {
                // Any answer other than true, null included, completes the deferred with false;
                // once completed, a deferred ignores any later answers.
                @Suppress("UNCHECKED_CAST")
                (target as CompletableDeferred<Boolean>).complete(result == true)
            }
        }
    }
}

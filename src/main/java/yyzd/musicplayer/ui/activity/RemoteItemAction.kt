/*
 * Runs when a remote grid cell is tapped and opens a system or app screen from the hosting
 * fragment; any kind other than 1 or 2 does nothing.
 */
package yyzd.musicplayer.ui.activity

import android.content.Intent
import android.provider.Settings

/** Actions of the remote grid's cells. kind 1 opens the app's notification settings (the playback notification remote), 2 the WebDAV servers. */
class RemoteItemAction(private val kind: Int, private val fragment: RemoteFragment) : () -> Unit {
    override fun invoke() {
        // A fragment that is no longer attached has no context, and the tap is then dropped.
        val context = fragment.context ?: return
        if (kind == 2) fragment.startActivity(Intent(context, WebDavActivity::class.java))
        if (kind == 1) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            // Where no settings app handles this intent, the tap simply does nothing instead of
            // crashing.
            try {
                fragment.startActivity(intent)
            } catch (e: android.content.ActivityNotFoundException) {
            }
        }
    }
}

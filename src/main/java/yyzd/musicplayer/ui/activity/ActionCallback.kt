/*
 * Turns a yes from the storage-permission prompt into a runtime permission request made through
 * the host activity's result registry. The answer is sent as a local broadcast, and the stored
 * action runs only when every requested permission was granted. Nothing happens unless the result
 * is exactly true and the activity is a ComponentActivity.
 */
package yyzd.musicplayer.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import app.model.ResultCallback
import yyzd.musicplayer.util.FileUtils

/**
 * Answer of the storage-permission prompt (PermissionDialog): on confirm (true) the storage
 * permission is asked for; once it is granted [action] runs and the screens are told by the
 * "remix.myplayer.permission.change" broadcast. [kind] 0 settings, 1 songs page.
 */
class ActionCallback(val activity: Activity, val action: () -> Unit, val kind: Int) : ResultCallback {

    override fun onResult(result: Any?) {
        if (result != true) return
        val host = activity as? ComponentActivity ?: return
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // The launcher is kept in a var so that its own callback can unregister it after the one
        // answer. The registry key includes kind, so the settings caller and the songs caller get
        // separate entries.
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = host.activityResultRegistry.register(
            "storage_permission_$kind", ActivityResultContracts.RequestMultiplePermissions()
        ) { granted ->
            launcher?.unregister()
            // An empty map, as from a cancelled request, counts as refused. On API 33 and newer,
            // audio granted but images denied also gives false.
            val ok = granted.isNotEmpty() && granted.values.all { it }
            FileUtils.sendLocalBroadcast(Intent("remix.myplayer.permission.change").putExtra("extra_permission", ok))
            if (ok) action()
        }
        launcher.launch(permissions)
    }
}

/*
 * Handles the buttons of the update dialog for a given release, using the button kind. Kind 0
 * starts DownloadService with the release attached, and any other kind marks that release's
 * version as ignored in preferences. The context is reached through a weak reference, so nothing
 * happens once it has been collected.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import app.bridge.CallbackBridge
import app.util2.CommonUtils
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import java.lang.ref.WeakReference
import yyzd.musicplayer.bean.github.Release
import yyzd.musicplayer.misc.update.DownloadService

class UpdateDialogListener(val contextRef: CallbackBridge, val release: Release, val kind: Int) : MaterialDialog.SingleButtonCallback {

    /**
     * Both branches do nothing when the weakly held context is gone.
     */
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        when (kind) {
            0 -> {
                //start download service
                val activityWeakReference = contextRef.target as WeakReference<*>
                val activity = activityWeakReference.get() as Context?
                if (activity != null) {
                    // The service starts only when both reads of the weak reference return a
                    // context.
                    val activityWeakReference2 = contextRef.target as WeakReference<*>
                    val context = activityWeakReference2.get() as Context?
                    if (context != null) {
                        val intent: Intent =
                            Intent(context, DownloadService::class.java).putExtra("update_info", release)
                        activity.startService(intent)
                    }
                }
            }
            else -> {
                val activityWeakReference = contextRef.target as WeakReference<*>
                val activity = activityWeakReference.get() as Context?
                if (activity != null) {
                    // The version number is the third "-"-separated piece of the name. For
                    // example, "v-1-42" stores a flag under key "42". A null name or one with
                    // fewer than three pieces uses key "0". A non-numeric third piece makes toInt
                    // throw NumberFormatException.
                    val nm: String? = release.name
                    var i = 0
                    if (nm != null) {
                        val news = nm.split("-")
                        if (news.size >= 3) {
                            i = news[2].toInt()
                        }
                    }

                    CommonUtils.putBooleanPref(activity, "Update", i.toString(), true)
                }
                //ignore version
            }
        }
    }

}

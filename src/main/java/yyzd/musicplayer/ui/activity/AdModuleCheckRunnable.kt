/*
 * One object that plays two roles, chosen by mode. As a function, it records whether its argument
 * is exactly true and posts itself to the main looper; run then hands that Boolean to target in
 * mode 3 and does nothing in other modes. In mode 2 it stands in for the settings screen:
 * getInstance returns the screen, binding finds the size-filter label on it, and showMessage shows
 * the saved toast.
 */
package yyzd.musicplayer.ui.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

/**
 * mode 3: target is a (Boolean) -> Unit; as the cloud-config callback it hands the answer on to
 * target on the main thread. mode 2: target is the PlayerSettingActivity that opened a
 * FilterSizeDialog (the dialog's owner).
 */
class AdModuleCheckRunnable(val mode: Int, val target: Any?) : ContextWrapper(target as? Context), Runnable, (Any?) -> Unit {
    /**
     * Written in invoke before the post and read in run on the main thread.
     */
    private var result = false

    override fun invoke(p1: Any?) {
        // null and any non-Boolean value count as false.
        result = p1 == true
        Handler(Looper.getMainLooper()).post(this)
    }

    override fun run() {
        if (mode == 3) {
            @Suppress("UNCHECKED_CAST")
            (target as (Boolean) -> Unit).invoke(result)
        }
    }

    /** Mode 2: the settings screen itself. */
    fun getInstance(): Any? = target

    /** Mode 2: the views of the settings screen that a dialog updates. */
    val binding = OwnerViews()

    inner class OwnerViews {
        /** The value label of the size-filter row, if the screen has one. */
        val titleMore: View?
            get() = (target as? Activity)?.findViewById(yyzd.musicplayer.R.id.title_more)
    }

    /** Mode 2: a setting changed by a dialog was saved; the user is told. */
    fun showMessage(configuration: Any?) {
        val activity = target as? Activity ?: return
        Toast.makeText(activity, yyzd.musicplayer.R.string.lib_setting_saved, Toast.LENGTH_SHORT).show()
    }
}

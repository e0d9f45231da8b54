/*
 * Shows a short toast whose text depends on kind, built from the value the chain delivers.
 */
package app.dialogs

import android.app.Activity
import android.widget.Toast
import yyzd.musicplayer.R
import yyzd.musicplayer.ui.activity.MenuActivity

/**
 * kind 0: an error of the selection action is shown; kind 2: the count of deleted songs is shown,
 * and a song list screen reads its songs again.
 */
class ErrorHandler(private val activity: Activity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val text = when (kind) {
            // The value must be an Int here: a count of 4 fills the delete string with 4.
            2 -> activity.getString(R.string.delete_multi_song, value as Int)
            else -> activity.getString(R.string.operation_failed, value.toString())
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        // The as? cast makes any activity other than MenuActivity skip the refresh.
        if (kind == 2) (activity as? MenuActivity)?.refreshContent()
    }
}

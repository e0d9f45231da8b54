/*
 * Dismisses the permission prompt first, then reports; every kind other than 0 counts as a
 * refusal.
 */
package yyzd.musicplayer.ui.dialog

import android.view.View

/** The permission prompt's buttons: 0 confirm, 1 cancel. Both close it and hand true/false to its callback. */
class PermissionClickListener(val dialog: PermissionDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        dialog.callback.onResult(kind == 0)
    }
}

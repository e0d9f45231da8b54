/*
 * A Runnable whose run casts target to Dialog and dismisses it only for kind 6; any other kind
 * leaves target untouched, whatever its type.
 */
package androidx.constraintlayout.helper.widget

import android.app.Dialog

/**
 * The app's own posted task, only placed in this package: kind 6 closes the dialog it holds.
 */
class DismissDialogTask(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (target as Dialog).dismiss()
        }
    }
}

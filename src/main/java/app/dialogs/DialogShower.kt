/*
 * Used as an Rx callback; the isShowing check stops a repeated call from showing the dialog again.
 */
package app.dialogs

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Shows the progress dialog when the work is subscribed.
 */
class DialogShower(private val dialog: MaterialDialog, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (!dialog.isShowing) dialog.show()
    }
}

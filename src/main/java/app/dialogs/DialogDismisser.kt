/*
 * Runs as an Rx completion action; the isShowing check makes a repeated run skip the dismiss, and
 * kind 1 also clears the presenter's selection.
 */
package app.dialogs

import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.functions.Action

/**
 * Closes the progress dialog when the work ends; after a delete (kind 1) the selection ends too.
 */
class DialogDismisser(
    private val dialog: MaterialDialog,
    private val presenter: ScanPresenter,
    private val kind: Int
) : Action {
    override fun run() {
        if (dialog.isShowing) dialog.dismiss()
        if (kind == 1) presenter.close()
    }
}

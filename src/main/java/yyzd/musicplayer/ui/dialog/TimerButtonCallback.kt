/*
 * Dispatches the timer dialog's buttons: `type` 0 starts the timer, and any other `type` dismisses
 * the dialog.
 */
package yyzd.musicplayer.ui.dialog

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class TimerButtonCallback(
    val dialog: TimerDialog,
    val type: Int,
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog2: MaterialDialog, action: DialogAction) {
        when (type){
            0 -> {
                dialog.startTimer()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }

}

package yyzd.musicplayer.ui.dialog

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.o_2
import com.afollestad.materialdialogs.p_2

/**
 * type 0 starts the timer. Any other type only closes the dialog.
 */
class TimerButtonCallback(
    val dialog: TimerDialog,
    val type: Int,
) : o_2 {

    override fun f(dialog2: p_2, action: DialogAction) {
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

/*
 * Saves the timer dialog's switches to the "Setting" preferences. `type` 0 stores the
 * exit-after-finish flag, and any other `type` handles the default-timer switch.
 */
package yyzd.musicplayer.ui.dialog

import android.widget.CompoundButton
import app.util2.CommonUtils
import yyzd.musicplayer.R
import yyzd.musicplayer.util.ToastUtils

class TimerSwitchListener(
    val dialog: TimerDialog,
    val type: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type){
            0 -> {
                CommonUtils.putBooleanPref(dialog.requireContext(), "Setting","timer_exit_after_finish",isChecked)
            }
            else -> {
                if (isChecked) {
                    // A default is saved only when a positive duration is set. For example, 1800
                    // stores `timer_default` true and `timer_duration` 1800.
                    if (dialog.durationSeconds > 0) {
                        ToastUtils.show(dialog.requireContext(), R.string.timer_default)
                        CommonUtils.putBooleanPref(dialog.requireContext(), "Setting","timer_default", true)
                        CommonUtils.putIntPref(dialog.requireContext(), dialog.durationSeconds, "Setting","timer_duration")
                    } else {
                        ToastUtils.show(dialog.requireContext(), R.string.timer_not_set)
                        // Turns the switch back off. If this listener is attached to that switch,
                        // the change re-enters here unchecked and runs the branch below.
                        dialog.binding?.defaultSwitch?.isChecked = false
                    }
                } else {
                    ToastUtils.show(dialog.requireContext(), R.string.timer_cancel)
                    CommonUtils.putBooleanPref(dialog.requireContext(), "Setting","timer_default", false)
                    // Unchecking stores -1 as the duration along with the cleared flag.
                    CommonUtils.putIntPref(dialog.requireContext(), -1, "Setting","timer_duration")
                }
            }
        }

    }
}

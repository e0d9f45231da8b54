/*
 * Handles clicks on the feedback screen. Modes 0 to 2 select that category. Any other mode acts as
 * submit: it resets the selection to 0, clears both inputs, disables submit, shows a thank-you
 * toast and closes the screen.
 */
package yyzd.musicplayer.ui.activity

import android.view.View
import android.widget.Toast
import yyzd.musicplayer.R

class FeedbackClickListener(val activity: FeedbackActivity, val mode: Int)
    : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.updateSelection(0)
            1 -> activity.updateSelection(1)
            2 -> activity.updateSelection(2)
            else -> {
                activity.updateSelection(0)
                activity.viewBinding.contentInput.text = null
                activity.viewBinding.contactInput.text = null
                activity.viewBinding.submitButton.isEnabled = false
                Toast.makeText(activity, R.string.feedback_thanks, Toast.LENGTH_SHORT).show()
                activity.finish()
            }
        }
    }
}

/*
 * Click handler for a FeedBackActivity, its behaviour fixed at construction by the action code; a
 * submit reads both text fields and reports them with the activity's feedBackType before showing a
 * toast and finishing.
 */
package app.core

import android.widget.Toast
import app.common.BaseUtils
import app.common.ThrottleHolder
import com.solvenex.base.R
import com.solvenex.base.common.FeedBackActivity

class FeedbackClickListener(
    private val activity: FeedBackActivity,
    private val action: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        // Actions 0..2 select the feedback type, any other action submits the form
        when (action) {
            // Type numbers run one above the action code, e.g. action 0 selects type 1.
            0 -> activity.selectType(1)
            1 -> activity.selectType(2)
            2 -> activity.selectType(3)
            else -> {
                val throttle = ThrottleHolder.clickThrottle
                // When isFastClick reports a repeated tap, nothing is read, reported or closed.
                if (!throttle.isFastClick(throttle.defaultInterval)) {
                    val content = activity.viewBinding.etContent.text.toString()
                    val phone = activity.viewBinding.etTitle.text.toString()
                    BaseUtils.getInstance().onFeedbackEvent(
                        activity.feedBackType, content, phone
                    )
                    Toast.makeText(activity, R.string.feedback_tip, Toast.LENGTH_SHORT).show()
                    activity.finish()
                }
            }
        }
    }
}

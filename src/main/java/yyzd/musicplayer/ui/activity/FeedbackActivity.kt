/*
 * Runs the feedback screen. After inflating its binding, it marks the first of three options as
 * selected. Clicks on the options and on the submit button go to FeedbackClickListener with
 * indices 0 to 3, and watchers track the contact and content inputs. updateSelection keeps the
 * option highlight in step with a chosen index, while updateSubmitButton recomputes from the
 * current text of both inputs whether submit is enabled.
 */
package yyzd.musicplayer.ui.activity

import android.os.Bundle
import app.dialogs.ContentTextWatcher
import yyzd.musicplayer.R
import yyzd.musicplayer.databinding.ActivityFeedbackBinding

class FeedbackActivity : ToolbarActivity() {
    lateinit var viewBinding: ActivityFeedbackBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityFeedbackBinding.inflate(
            layoutInflater
        )

        setContentView(viewBinding.root)
        setUpToolbar(getString(R.string.feedback_title))
        viewBinding.option1.isSelected = true
        // Must run after viewBinding is assigned, because reading the lateinit property before
        // that throws.
        updateSubmitButton(this)
        viewBinding.option1.setOnClickListener(FeedbackClickListener(this, 0))
        viewBinding.option2.setOnClickListener(FeedbackClickListener(this, 1))
        viewBinding.option3.setOnClickListener(FeedbackClickListener(this, 2))
        viewBinding.submitButton.setOnClickListener(
            FeedbackClickListener(this, 3)
        )
        viewBinding.contactInput.addTextChangedListener(FeedbackTextWatcher(this, 0))
        viewBinding.contentInput.addTextChangedListener(ContentTextWatcher(this, viewBinding, 2))
    }

    /**
     * An index outside 0 to 2 deselects all three options.
     */
    fun updateSelection(selectedIndex: Int) {
        viewBinding.option1.isSelected = selectedIndex == 0x0
        viewBinding.option2.isSelected = selectedIndex == 0x1
        viewBinding.option3.isSelected = selectedIndex == 0x2
    }

    companion object {
        // submit is only enabled once both the content and the contact fields are filled in
        @JvmStatic
        fun updateSubmitButton(activity: FeedbackActivity) {
            val contentEmpty =
                activity.viewBinding.contentInput.text.toString().isNotEmpty()
            val contactEmpty =
                activity.viewBinding.contactInput.text.toString().isNotEmpty()
            activity.viewBinding.submitButton.isEnabled = contentEmpty && contactEmpty
        }
    }
}

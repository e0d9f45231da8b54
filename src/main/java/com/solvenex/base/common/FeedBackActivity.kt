/*
 * Runs the feedback form screen. It reports page creation in onCreate, an open event in initViews,
 * and the page duration since createTime in onDestroy. The three category views and the submit
 * button share FeedbackClickListener and are told apart by the index passed in, while the title
 * and content fields get text watchers. selectType keeps feedBackType in step with the selected
 * state of the three category views, and onInputChanged enables submit only while both fields hold
 * text.
 */
package com.solvenex.base.common

import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvenex.base.R
import com.solvenex.base.databinding.ActivityFeedbackBinding
import app.common.BaseUtils
import app.common.EventReporter
import app.core.FeedbackClickListener
import app.core.FeedbackTextWatcher
import app.dialogs.ContentTextWatcher

class FeedBackActivity : BaseActivity() {
    var feedBackType = 1 // selected feedback category, 1 to 3

    lateinit var viewBinding: ActivityFeedbackBinding
    override fun createContentView(): ConstraintLayout {
        val inflate = ActivityFeedbackBinding.inflate(layoutInflater)
        val root = inflate.root
        viewBinding = inflate
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseUtils.getInstance().onPageCreate("PAGE_FEEDBACK")
    }

    override fun initViews() {
        setupStatusBar()
        findViewById<TextView>(R.id.toolbar_title)?.setText(R.string.submit_feedback)
        val msg = "onEvent..>" + "page_feedback"
        if (BaseUtils.debugEnabled) {
            Log.d("AdAppLogUtil", msg)
        }
        BaseUtils.adLogger?.logEvent("page_feedback")

        // Only the view state is set here. feedBackType already starts at 1, so the two agree
        // until selectType runs.
        viewBinding.tvType1.isSelected = true
    }

    override fun setupListeners() {
        viewBinding.tvType1.setOnClickListener(FeedbackClickListener(this,0))
        viewBinding.tvType2.setOnClickListener(FeedbackClickListener(this,1))
        viewBinding.tvType3.setOnClickListener(FeedbackClickListener(this,2))
        viewBinding.tvSubmit.setOnClickListener(FeedbackClickListener(this,3))

        viewBinding.etTitle.addTextChangedListener(FeedbackTextWatcher(0,this))
        viewBinding.etContent.addTextChangedListener(ContentTextWatcher(this, viewBinding,1))
    }

    /**
     * For example, selectType(2) stores 2 and selects only tvType2. A value outside 1 to 3 is
     * still stored but leaves all three views unselected.
     */
    fun selectType(feedBackType: Int) {
        this.feedBackType = feedBackType
        viewBinding.tvType1.isSelected = feedBackType == 1
        viewBinding.tvType2.isSelected = feedBackType == 2
        viewBinding.tvType3.isSelected = feedBackType == 3
    }

    override fun onDestroy() {
        super.onDestroy()
        BaseUtils.getInstance().onPageDestroy("PAGE_FEEDBACK", System.currentTimeMillis()-createTime)
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * JvmStatic exposes this as a static method on FeedBackActivity for Java callers.
         */
        @JvmStatic
        fun onInputChanged(activity: FeedBackActivity) {
            val content = activity.viewBinding.etContent.text.toString()
            val title = activity.viewBinding.etTitle.text.toString()

            // For example, the title "Bug" with empty content disables submit. A single space
            // counts as text, because isNotEmpty does not trim.
            activity.viewBinding.tvSubmit.isEnabled = content.isNotEmpty() && title.isNotEmpty()
        }
    }
}

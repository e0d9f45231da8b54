/*
 * Shows one web page in a WebView, taking its address and toolbar title from the "web_url" and
 * "web_title" intent extras. createContentView stores the binding that initViews and
 * setupListeners read, so it must run before them. When the title equals the privacy-policy or
 * user-agreement string, initViews logs an open event and reports page creation, and onDestroy
 * reports the time since createTime under the same page key.
 */
package com.solvenex.base.common

import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.ClickListener
import com.solvenex.base.R
import com.solvenex.base.databinding.ActivityCommonWebBinding
import app.common.BaseUtils
import app.common.EventReporter

class CommonWebActivity : BaseActivity() {

    var url: String = ""
    var webTitle: String = ""

    lateinit var viewBinding: ActivityCommonWebBinding
    override fun createContentView(): ConstraintLayout {
        val inflate = ActivityCommonWebBinding.inflate(layoutInflater)
        val root = inflate.root
        viewBinding = inflate
        return root
    }

    override fun initViews() {
        setupStatusBar()
        // The spacer under the toolbar is sized to the status bar height, and toInt drops any
        // fractional part.
        viewBinding.statusBar.layoutParams.height=BaseUtils.getStatusBarHeight(this).toInt()
        // A missing extra becomes an empty string. An empty title matches neither tracked title,
        // so no page events are sent.
        webTitle = intent.getStringExtra("web_title") ?: ""
        url = intent.getStringExtra("web_url") ?: ""
        viewBinding.toolbarTitle.text = webTitle

        // The title must match the current string resource exactly, so the caller has to pass that
        // same localized text for tracking to happen.
        if(webTitle==getString(R.string.private_policy)){
            val msg = "onEvent..>" + "page_privacy"
            if (BaseUtils.debugEnabled) {
                Log.d("AdAppLogUtil", msg)
            }
            BaseUtils.adLogger?.logEvent("page_privacy")
            BaseUtils.getInstance().onPageCreate("PAGE_PRIVACY")
        }else if(webTitle==getString(R.string.user_agreement)){
            val msg = "onEvent..>" + "page_agreement"
            if (BaseUtils.debugEnabled) {
                Log.d("AdAppLogUtil", msg)
            }
            BaseUtils.adLogger?.logEvent("page_agreement")
            BaseUtils.getInstance().onPageCreate("PAGE_AGREEMENT")
        }

        // A plain WebViewClient keeps link navigation inside this WebView. Mixed content is never
        // allowed, so plain HTTP subresources on an HTTPS page are blocked.
        viewBinding.webView.apply {
            settings.javaScriptEnabled = true
            webChromeClient = WebChromeClient()
            webViewClient = WebViewClient()
            settings.domStorageEnabled = true
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        viewBinding.webView.loadUrl(url)
    }

    override fun setupListeners() {
        viewBinding.ivBack.setOnClickListener(ClickListener(4, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Duration is measured from createTime, and only titles matching the privacy or agreement
        // strings report it, as in initViews.
        val duration =  System.currentTimeMillis() - createTime
        if(webTitle==getString(R.string.private_policy)){
            BaseUtils.getInstance().onPageDestroy("PAGE_PRIVACY", duration)
        }else if(webTitle==getString(R.string.user_agreement)){
            BaseUtils.getInstance().onPageDestroy("PAGE_AGREEMENT", duration)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

/*
 * Template for the module's screens. The Android lifecycle calls onCreate, which builds the
 * content, wires the shared back button and then calls the subclass hooks in a fixed order.
 * onDestroy reports how long the page lived. The locale is wrapped in attachBaseContext, before
 * any resource is read.
 */
package com.solvenex.base.common

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.callback.ClickListener
import app.common.BaseUtils
import app.player.LocaleHelper
import com.solvenex.base.R

/**
 * Skeleton of the module's screens: onCreate sets the view from createContentView, then runs
 * initViews and setupListeners. A screen that names a page (getPageName) gets its page create and
 * destroy events sent from here; createTime is when the page was created. The toolbar's back
 * button closes the screen unless setupListeners sets another action. Every screen starts in the
 * stored language.
 */
abstract class BaseActivity : AppCompatActivity() {

    var createTime: Long = 0L

    open fun getPageName(): String? = null

    abstract fun createContentView(): View

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here, before onCreate, means every resource lookup of the screen,
        // setContentView included, sees the stored language.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    abstract fun initViews()

    open fun setupListeners() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken before the content is built, so the reported lifetime includes view creation.
        createTime = System.currentTimeMillis()
        setContentView(createContentView())
        // The back view is optional: a layout without iv_back skips this through the safe call.
        // The listener is set before setupListeners runs, so a subclass can replace it there.
        findViewById<View>(R.id.iv_back)?.setOnClickListener(ClickListener(3, this))
        initViews()
        setupListeners()
        // Sent only after both hooks return, so the create event follows a fully built screen.
        getPageName()?.let { BaseUtils.getInstance().onPageCreate(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The lifetime is the current time minus createTime; for example, a page created at 10 000
        // ms and destroyed at 13 500 ms reports 3500.
        getPageName()?.let { BaseUtils.getInstance().onPageDestroy(it, System.currentTimeMillis() - createTime) }
    }

    /**
     * Draws the content under a transparent status bar with dark icons; layouts keep a spacer
     * view of the status bar's height at the top.
     */
    fun setupStatusBar() {
        // The transparent colour alone would still reserve the bar's area. The layout flags let
        // the content draw behind it, and the light flag turns the icons dark.
        window.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

/*
 * A base activity that keeps a reference to its toolbar and tints that toolbar's menu. Every
 * setSupportActionBar call records the toolbar. Menu creation tints the items against the
 * toolbar's background colour. Menu preparation posts a BackgroundTask carrying the accent colour.
 * setUpToolbar finds, titles, colours and wires the toolbar in one call.
 */
package yyzd.musicplayer.ui.activity

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import theme.ThemeStore
import ui.toolbar.BackgroundTask
import tinting.ToolbarTinter
import yyzd.musicplayer.R
import yyzd.musicplayer.ui.activity.base.BaseMusicActivity

@SuppressLint("Registered")
open class ToolbarActivity : BaseMusicActivity() {

    /**
     * Stays null until setSupportActionBar or setUpToolbar sets it.
     */
    var toolbar: Toolbar? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val toolbar = toolbar
        // No toolbar, or a background that is not a ColorDrawable, gives colour 0.
        val bg = (toolbar?.background as? ColorDrawable)?.color ?: 0
        ToolbarTinter.tintMenu(this, toolbar, menu, bg)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Marked final so subclasses keep the posted tint step.
     */
    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val toolbar = toolbar
        val tintColor = ThemeStore.accentColor()
        // The task runs later on the toolbar's message queue. With no toolbar, nothing is posted.
        toolbar?.post(BackgroundTask(tintColor, 0, toolbar, this))
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Marked final so the toolbar reference always matches the action bar.
     */
    final override fun setSupportActionBar(toolbar: Toolbar?) {
        this.toolbar = toolbar
        super.setSupportActionBar(toolbar)
    }

    fun setUpToolbar(title: String) {
        // Reuses a known toolbar, or else looks up R.id.toolbar. If none is found it stays null,
        // and the ?. calls below do nothing.
        toolbar = this.toolbar ?: findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = title
        setSupportActionBar(toolbar)
        toolbar?.setBackgroundColor(ThemeStore.primaryColor())
        toolbar?.setNavigationIcon(R.drawable.actionbar_white_back)
        toolbar?.setNavigationOnClickListener(ToolbarNavigationListener(2, this))
    }

}

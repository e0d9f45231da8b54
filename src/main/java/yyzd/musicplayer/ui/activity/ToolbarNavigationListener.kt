/*
 * Back button handler for toolbar screens.
 */
package yyzd.musicplayer.ui.activity

import android.view.View

/**
 * Toolbar navigation (back) icon: goes back from the screen.
 */
class ToolbarNavigationListener(val mode: Int, val activity: ToolbarActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}

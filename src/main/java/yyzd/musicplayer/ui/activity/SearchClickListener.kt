/*
 * Both search bar icons share this one listener, and the mode chooses what a click does.
 */
package yyzd.musicplayer.ui.activity

import android.view.View

/**
 * Search bar icons: mode 0 (start icon) leaves the screen, mode 1 (end icon) clears the input.
 */
class SearchClickListener(val activity: SearchActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.onBackPressed()
            else -> activity.binding.searchInput.setText("")
        }
    }
}

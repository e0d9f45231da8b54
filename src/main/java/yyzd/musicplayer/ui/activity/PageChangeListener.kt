/*
 * Reacts to page selection by moving the highlighted indicator from the previous page's dot to the
 * new one and recording the page on the activity. Scroll callbacks do nothing.
 */
package yyzd.musicplayer.ui.activity

import android.view.WindowManager
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.util2.CommonUtils

class PageChangeListener(private val activity: PlayerActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(trail: Int) {
    }
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
    override fun onPageSelected(position: Int) {
        val oldImageView = activity.indicators[activity.currentPage] as ImageView
        oldImageView.setImageDrawable(activity.normalIndicator)

        val newImageView = activity.indicators[position] as ImageView
        newImageView.setImageDrawable(activity.highLightIndicator)

        activity.currentPage = position

        // The keep-screen-on flag is added only when page 1 is selected and the Setting preference
        // key_screen_always_on is true.
        if (position == 1 && CommonUtils.getBooleanPref(activity, "Setting", "key_screen_always_on", false)) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

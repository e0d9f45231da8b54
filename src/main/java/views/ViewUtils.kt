/*
 * Sets a SwitchButton's on and off colours, then invalidates it to request a redraw. Also exposes
 * the shared AppAdManager instance to Java callers.
 */
package views

import android.graphics.Color
import app.ads2.AppAdManager
import com.solvenex.base.views.SwitchButton

/** Switch theming and the ad manager, as the player-settings screen reaches them. */
object ViewUtils {
    /** Colours [switchButton] with [color] when on; the off track is grey (lighter on a dark background). */
    @JvmStatic
    fun applyTheme(switchButton: SwitchButton, color: Int, darkBackground: Boolean) {
        switchButton.checkedColor = color
        switchButton.uncheckColor = if (darkBackground) Color.parseColor("#555555") else Color.parseColor("#DDDDDD")
        switchButton.invalidate()
    }

    @JvmStatic
    fun getAdManager(): AppAdManager = AppAdManager.instance
}

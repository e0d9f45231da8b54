/*
 * Picks white or #DE000000 from the background's brightness and applies that one tint to every
 * menu icon and to the navigation icon.
 */
package tinting

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.Menu
import androidx.appcompat.widget.Toolbar

/** Tints a toolbar's menu icons so they read on the toolbar's background colour. */
object ToolbarTinter {
    @JvmStatic
    fun tintMenu(activity: Activity, toolbar: Toolbar?, menu: Menu, backgroundColor: Int) {
        // Weights red, green and blue by 299, 587 and 114 per mille, and alpha is ignored. For
        // example 0xFF3F51B5 gives (63*299 + 81*587 + 181*114) / 1000 = 87, which is below 128, so
        // the background is dark and the icons turn white. A value of 0 always counts as light.
        val dark = backgroundColor != 0 &&
            (Color.red(backgroundColor) * 299 + Color.green(backgroundColor) * 587 + Color.blue(backgroundColor) * 114) / 1000 < 128
        val tint = if (dark) Color.WHITE else Color.parseColor("#DE000000")
        for (i in 0 until menu.size()) {
            // mutate keeps the colour filter from spreading to other drawables that share the
            // icon's constant state; items without an icon are skipped.
            menu.getItem(i).icon?.mutate()?.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
        }
        toolbar?.navigationIcon?.mutate()?.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
    }
}

/*
 * Converts dp to pixels with rounding. Builds one three-state ColorStateList shared by checkboxes,
 * radio buttons and switches, so every compound button gets the same disabled, checked and
 * unchecked colours. Drawable tinting is handed on to AppHelpers.
 */
package theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.widget.SwitchCompat
import app.core.AppContext
import app.util2.scaleAlpha

/**
 * View helpers shared by the screens: dp conversion and tinting of drawables and compound buttons in
 * the theme colour.
 */
object ViewUtils {
    /**
     * Adds 0.5 before truncating, to round to the nearest pixel: 10 dp at density 2.75 gives 27.5
     * + 0.5 = 28 px. Truncation moves negatives towards zero, so -1.2 px becomes 0.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Uses AppContext's display metrics, for callers that have no Context.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int = dpToPx(AppContext.context, dp)

    @JvmStatic
    fun tintDrawable(drawable: Drawable, color: Int): Drawable = com.bumptech.glide.AppHelpers.tintDrawable(drawable, color)

    /** Checked in the colour; unchecked in a grey that shows on a dark or a light background. */
    private fun checkedList(color: Int, darkBackground: Boolean): ColorStateList {
        val normal = if (darkBackground) scaleAlpha(Color.WHITE, 0.7f) else scaleAlpha(Color.BLACK, 0.54f)
        val disabled = if (darkBackground) scaleAlpha(Color.WHITE, 0.3f) else scaleAlpha(Color.BLACK, 0.26f)
        // ColorStateList takes the first state set that matches, so the disabled entry must come
        // first: a disabled checked box shows the disabled grey, not the colour. The empty set
        // goes last and matches every remaining state.
        return ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ), intArrayOf(disabled, color, normal)
        )
    }

    @JvmStatic
    fun tintCheckBox(checkBox: CheckBox, color: Int, darkBackground: Boolean) {
        checkBox.buttonTintList = checkedList(color, darkBackground)
    }

    @JvmStatic
    fun tintRadioButton(radioButton: RadioButton, color: Int, darkBackground: Boolean) {
        radioButton.buttonTintList = checkedList(color, darkBackground)
    }

    @JvmStatic
    fun tintSwitch(button: CompoundButton, color: Int, darkBackground: Boolean) {
        val list = checkedList(color, darkBackground)
        // SwitchCompat gets the list on both thumb and track. Any other CompoundButton only gets
        // buttonTintList.
        if (button is SwitchCompat) {
            button.thumbTintList = list
            button.trackTintList = list
        } else {
            button.buttonTintList = list
        }
    }
}

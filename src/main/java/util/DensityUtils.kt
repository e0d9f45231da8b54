package util

import android.content.Context

/** dp to pixel conversion (the same as theme.ViewUtils.dpToPx). */
object DensityUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = theme.ViewUtils.dpToPx(context, dp)
}

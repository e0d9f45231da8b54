/*
 * ARGB int helpers that set or scale the alpha byte, test lightness through app.util2.isDarkColor,
 * and make colours that have no alpha byte fully opaque.
 */
package yyzd.musicplayer.util

import android.graphics.Color

/** Colour helpers: alpha changes and light/dark tests. */
object ColorUtils {
    /** [color] with its alpha set to [alpha] (0..1). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Float): Int {
        // Alpha is clamped before scaling, and the product is truncated. Example: 0.5 gives 127,
        // so 0xFF336699 becomes 0x7F336699.
        val a = (alpha.coerceIn(0f, 1f) * 255).toInt()
        return (color and 0x00FFFFFF) or (a shl 24)
    }

    /**
     * Sets an absolute alpha exactly as withAlpha does, without scaling the existing one.
     */
    @JvmStatic
    fun applyAlpha(color: Int, alpha: Float): Int = withAlpha(color, alpha)

    /** [color] with its own alpha scaled by [factor]. */
    @JvmStatic
    fun adjustAlpha(color: Int, factor: Float): Int {
        // Example: an alpha of 200 scaled by 0.5 gives 100. The clamp keeps factors above 1 or
        // below 0 inside the byte range.
        val a = Math.round(Color.alpha(color) * factor).coerceIn(0, 255)
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color))
    }

    @JvmStatic
    fun isDarkColor(color: Int): Boolean = app.util2.isDarkColor(color)

    @JvmStatic
    fun isLightColor(color: Int): Boolean = !isDarkColor(color)

    /** A stored colour value as an opaque colour (no alpha given means opaque). */
    @JvmStatic
    fun resolveColor(color: Int): Int = if (color ushr 24 == 0) color or (0xFF shl 24) else color
}

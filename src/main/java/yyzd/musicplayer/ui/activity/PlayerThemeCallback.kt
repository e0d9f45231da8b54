/*
 * Applies album-art theming to PlayerActivity, with the branch chosen by the type given at
 * construction. Type 0 sets the cover bitmap as the background drawable and hands it to
 * applyBackgroundBitmap. Any other type takes a palette swatch and tints controls, indicators,
 * panel and text from it: primary parts get the swatch colour at full strength and secondary ones
 * get alpha 0.5, 0.3 or 0.1. It then replaces activity.colorAnimator with a one-second ARGB
 * animation from a theme colour to the swatch colour, which GradientUpdateListener turns into the
 * background gradient on each frame.
 */
package yyzd.musicplayer.ui.activity

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import androidx.palette.graphics.Palette
import yyzd.musicplayer.util.ColorUtils

// type 0 receives the loaded cover bitmap, any other type receives the extracted palette swatch
class PlayerThemeCallback(private val type: Int, private val activity: PlayerActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // A value that is not a Bitmap, or null, makes this cast throw.
                val bitmap = value as Bitmap
                val bitmapDrawable = BitmapDrawable(activity.resources, bitmap)
                activity.binding.backgroundView.background = bitmapDrawable
                activity.applyBackgroundBitmap(bitmap)
            }
            else -> {
                val paletteColor = value as Palette.Swatch?
                if (paletteColor == null) {
                    return
                }

                val color = paletteColor.rgb
                activity.binding.controls.icon.setColorFilter(
                    paletteColor.rgb,
                    PorterDuff.Mode.SRC_IN
                )
                activity.binding.controls.icon2.setColorFilter(
                    paletteColor.rgb,
                    PorterDuff.Mode.SRC_IN
                )
                activity.binding.controls.bar.setBackgroundColor(paletteColor.rgb)
                activity.binding.extras.icon1.setColorFilter(
                    ColorUtils.withAlpha(paletteColor.rgb, 0.5f),
                    PorterDuff.Mode.SRC_IN
                )
                activity.binding.extras.icon2.setColorFilter(
                    ColorUtils.withAlpha(paletteColor.rgb, 0.5f),
                    PorterDuff.Mode.SRC_IN
                )
                activity.binding.controls.button1.setColorFilter(
                    ColorUtils.withAlpha(paletteColor.rgb, 0.5f),
                    PorterDuff.Mode.SRC_IN
                )
                activity.binding.controls.button2.setColorFilter(
                    ColorUtils.withAlpha(paletteColor.rgb, 0.5f),
                    PorterDuff.Mode.SRC_IN
                )
                activity.normalIndicator.setColor(ColorUtils.withAlpha(paletteColor.rgb, 0.3f))
                activity.highLightIndicator.setColor(paletteColor.rgb)
                activity.applyAccentColor(paletteColor.rgb)
                activity.binding.extras.panel.setBackgroundColor(ColorUtils.withAlpha(paletteColor.rgb, 0.1f))
                activity.binding.info.title.setTextColor(
                    paletteColor.titleTextColor
                )
                activity.binding.info.body.setTextColor(paletteColor.bodyTextColor)
                activity.binding.info.iconA.setColorFilter(paletteColor.titleTextColor, PorterDuff.Mode.SRC_IN)
                activity.binding.info.iconB.setColorFilter(paletteColor.titleTextColor, PorterDuff.Mode.SRC_IN)
                // Stops a previous animation before the field is overwritten, so the earlier one
                // does not keep rewriting the background alongside the new one.
                activity.colorAnimator?.cancel()

                // WHITE in the light theme, otherwise BLACK; getThemeColor falls back to it when
                // the attribute is not set.
                val defaultBackgroundColor = if (theme.ThemeStore.isLightTheme()) {
                    Color.WHITE
                } else {
                    Color.BLACK
                }
                // Reads a theme colour attribute, falling back to the light or dark default when
                // it is absent; this is where the gradient starts and the fixed bottom colour of
                // every frame.
                val fromColor = com.bumptech.glide.AppHelpers.getThemeColor(activity, 2130968876, defaultBackgroundColor)
                activity.colorAnimator = ValueAnimator.ofObject(
                    ArgbEvaluator(), fromColor, color
                )
                activity.colorAnimator?.addUpdateListener(GradientUpdateListener(fromColor, activity))
                // Over 1000 ms the top colour moves from fromColor to the swatch colour; in a
                // light theme with the attribute unset, it starts at white.
                activity.colorAnimator?.setDuration(1000)?.start()
            }
        }
    }
}

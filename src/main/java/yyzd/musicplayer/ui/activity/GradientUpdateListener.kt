/*
 * Animator listener that, on every frame, builds a top-to-bottom linear gradient from the
 * animator's current colour to the fixed fromColor. It installs that gradient as the player's
 * background, so the top colour changes over the animation while the bottom stays put.
 */
package yyzd.musicplayer.ui.activity

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import ui.toolbar.GradientBackground

class GradientUpdateListener(
    private val fromColor: Int,
    private val activity: PlayerActivity
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val appliedPalette = GradientBackground(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(animation.animatedValue as Int, fromColor)
        )
        try {
            appliedPalette.shape = GradientDrawable.RECTANGLE
            appliedPalette.gradientType = GradientDrawable.LINEAR_GRADIENT
            appliedPalette.cornerRadius = 0f
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        activity.binding.backgroundView.background = appliedPalette
    }
}

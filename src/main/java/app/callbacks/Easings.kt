/*
 * Looks the curve up by name on each call, evaluates it in Double and returns the result as a
 * Float.
 */
package app.callbacks

import androidx.constraintlayout.motion.utils.Easing

/**
 * ConstraintLayout's named easing curves ("standard", "accelerate", "decelerate", "linear", or a
 * "cubic(x1,y1,x2,y2)" text) as an interpolation.
 */
object Easings {
    @JvmStatic
    fun get(name: String, value: Float): Float = Easing.getInterpolator(name).get(value.toDouble()).toFloat()
}

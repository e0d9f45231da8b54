/*
 * Applies each animation frame to one of two kinds of view, picked by mode: mode 0 feeds the
 * animator's value into a desktop lyric view's progress, and any other mode updates a
 * SwitchButton. For the switch, the button's animateState picks how its currentState snapshot is
 * blended between beforeState and afterState. In most states the animator fraction drives the
 * blend; on a toggle it is driven by where the thumb sits. Both paths end by asking the view to
 * redraw.
 */
package compat

import android.animation.ValueAnimator
import android.view.View
import com.solvenex.base.views.SwitchButton
import util.CommonUtils
import app.widget.SwitchSnapshot
import yyzd.musicplayer.ui.widget.desktop.DesktopLyricTextView

class LyricAnimationListener(
    private val mode: Int,
    private val target: View
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * The animator must produce Float values and target must be the view type that matches mode,
     * or the casts throw.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                val floatValue = animator.animatedValue as Float
                val lyricView = target as DesktopLyricTextView
                // invalidate() follows so the new progress is drawn on the next frame.
                lyricView.progress = floatValue
                lyricView.invalidate()
            }

            else -> {
                val floatValue = animator.animatedValue as Float
                val button = target as SwitchButton
                // animateState is read once here to pick the branch, but the inner checks below
                // read it again from the button.
                val state = button.animateState
                val stateNone = button.stateNone
                val evaluator = button.argbEvaluator
                // The cancel, settle and none branches run the same steps. Each blends line colour,
                // radius and background between beforeState and afterState. currentState,
                // beforeState and afterState must all be set, or the !! throws.
                if (state == button.stateCancel) {
                    // Fields of the shared currentState object are overwritten in place from the
                    // two snapshots; this listener never writes beforeState or afterState, so
                    // every frame blends from the same end points.
                    val current = button.currentState!!
                    val before = button.beforeState!!
                    val beforeLineColor = before.lineColor
                    val after = button.afterState!!
                    current.lineColor = evaluator.evaluate(floatValue, beforeLineColor, after.lineColor) as Int
                    val radiusTarget = button.currentState!!
                    val radiusBefore = button.beforeState!!
                    val beforeRadius = radiusBefore.radius
                    val radiusAfter = button.afterState!!
                    val afterRadius = radiusAfter.radius
                    radiusTarget.radius = CommonUtils.scaleOffset(afterRadius, beforeRadius, floatValue, beforeRadius)
                    // x is blended only while animateState differs from stateNone; in this branch
                    // that holds as long as stateCancel is a different value from stateNone.
                    if (button.animateState != stateNone) {
                        val xTarget = button.currentState!!
                        val xBefore = button.beforeState!!
                        val beforeX = xBefore.x
                        val xAfter = button.afterState!!
                        val afterX = xAfter.x
                        xTarget.x = CommonUtils.scaleOffset(afterX, beforeX, floatValue, beforeX)
                    }
                    val colorTarget = button.currentState!!
                    val colorBefore = button.beforeState!!
                    val beforeBackground = colorBefore.backgroundColor
                    val colorAfter = button.afterState!!
                    colorTarget.backgroundColor = evaluator.evaluate(floatValue, beforeBackground, colorAfter.backgroundColor) as Int
                } else if (state == button.stateSettle) {
                    val current = button.currentState!!
                    val before = button.beforeState!!
                    val beforeLineColor = before.lineColor
                    val after = button.afterState!!
                    current.lineColor = evaluator.evaluate(floatValue, beforeLineColor, after.lineColor) as Int
                    val radiusTarget = button.currentState!!
                    val radiusBefore = button.beforeState!!
                    val beforeRadius = radiusBefore.radius
                    val radiusAfter = button.afterState!!
                    val afterRadius = radiusAfter.radius
                    radiusTarget.radius = CommonUtils.scaleOffset(afterRadius, beforeRadius, floatValue, beforeRadius)
                    if (button.animateState != stateNone) {
                        val xTarget = button.currentState!!
                        val xBefore = button.beforeState!!
                        val beforeX = xBefore.x
                        val xAfter = button.afterState!!
                        val afterX = xAfter.x
                        xTarget.x = CommonUtils.scaleOffset(afterX, beforeX, floatValue, beforeX)
                    }
                    val colorTarget = button.currentState!!
                    val colorBefore = button.beforeState!!
                    val beforeBackground = colorBefore.backgroundColor
                    val colorAfter = button.afterState!!
                    colorTarget.backgroundColor = evaluator.evaluate(floatValue, beforeBackground, colorAfter.backgroundColor) as Int
                } else if (state == stateNone) {
                    val current = button.currentState!!
                    val before = button.beforeState!!
                    val beforeLineColor = before.lineColor
                    val after = button.afterState!!
                    current.lineColor = evaluator.evaluate(floatValue, beforeLineColor, after.lineColor) as Int
                    val radiusTarget = button.currentState!!
                    val radiusBefore = button.beforeState!!
                    val beforeRadius = radiusBefore.radius
                    val radiusAfter = button.afterState!!
                    val afterRadius = radiusAfter.radius
                    radiusTarget.radius = CommonUtils.scaleOffset(afterRadius, beforeRadius, floatValue, beforeRadius)
                    // This branch was entered because animateState equals stateNone, so unless it
                    // changes during this callback the thumb's x is left alone and only colours
                    // and radius move.
                    if (button.animateState != stateNone) {
                        val xTarget = button.currentState!!
                        val xBefore = button.beforeState!!
                        val beforeX = xBefore.x
                        val xAfter = button.afterState!!
                        val afterX = xAfter.x
                        xTarget.x = CommonUtils.scaleOffset(afterX, beforeX, floatValue, beforeX)
                    }
                    val colorTarget = button.currentState!!
                    val colorBefore = button.beforeState!!
                    val beforeBackground = colorBefore.backgroundColor
                    val colorAfter = button.afterState!!
                    colorTarget.backgroundColor = evaluator.evaluate(floatValue, beforeBackground, colorAfter.backgroundColor) as Int
                } else if (state == button.stateToggle) {
                    // On a toggle, colours and radius follow the thumb's position between minX
                    // and maxX rather than the animator fraction.
                    val current = button.currentState
                    // Position is advanced first so that the fraction computed below reflects this
                    // frame's x.
                    if (current != null) {
                        val before = button.beforeState!!
                        val beforeX = before.x
                        val after = button.afterState!!
                        val afterX = after.x
                        current.x = CommonUtils.scaleOffset(afterX, beforeX, floatValue, beforeX)
                    }
                    val dragged: SwitchSnapshot? = button.currentState
                    // From here on currentState must be non-null; the !! throws otherwise.
                    val x = dragged!!.x
                    val minX = button.minX
                    // Worked example: minX 10, maxX 50 and x 30 give fraction 0.5, so the
                    // background is halfway between uncheckColor and checkedColor; x at minX gives
                    // 0 and x at maxX gives 1.
                    val fraction = (x - minX) / (button.maxX - minX)
                    val colorTarget = button.currentState
                    if (colorTarget != null) {
                        colorTarget.backgroundColor = evaluator.evaluate(fraction, button.uncheckColor, button.checkedColor) as Int
                    }
                    val radiusTarget = button.currentState
                    if (radiusTarget != null) {
                        // Radius scales linearly, from 0 at minX up to maxRadius at maxX; at
                        // fraction 0.5 it is half of maxRadius.
                        radiusTarget.radius = button.maxRadius * fraction
                    }
                    if (radiusTarget != null) {
                        // Line colour starts from ARGB 0, which is fully transparent, so the line
                        // fades in towards checkedLineColor as the thumb nears maxX.
                        radiusTarget.lineColor = evaluator.evaluate(fraction, 0, button.checkedLineColor) as Int
                    }
                }
                // postInvalidate requests a redraw on every frame, even when animateState matches
                // no branch and nothing changed; unlike invalidate it may be called off the UI
                // thread.
                button.postInvalidate()
            }
        }
    }
}

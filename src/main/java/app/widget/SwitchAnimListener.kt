/*
 * Listens for the end of a SwitchButton animation and finishes the step that animateState names,
 * as long as it differs from targetState. Each branch leaves the button in a new animateState and
 * posts a redraw; only the settle and toggle branches call onStateChanged. The start, cancel and
 * repeat callbacks do nothing, so a cancelled animation is not completed by this listener.
 */
package app.widget

import android.animation.Animator
import com.solvenex.base.views.SwitchButton

public class SwitchAnimListener(private val switchButton: SwitchButton) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        var action = switchButton.animateState
        var target = switchButton.targetState
        // Nothing happens when the animation state already equals the target.
        if (action != target) {
            when {
                // Open moves the state to target and resets the line colour and radius of the
                // current state, if there is one. No state-change callback is made.
                action == switchButton.stateOpen -> {
                    switchButton.animateState = target
                    switchButton.currentState?.lineColor = 0
                    switchButton.currentState?.radius = switchButton.maxRadius
                    switchButton.postInvalidate()
                }
                action == switchButton.stateCancel -> {
                    // A cancel returns animateState to 0 and skips the state-change callback.
                    switchButton.animateState = 0
                    switchButton.postInvalidate()
                }
                // A settle returns animateState to 0 and then notifies the button.
                action == switchButton.stateSettle -> {
                    switchButton.animateState = 0
                    switchButton.postInvalidate()
                    switchButton.onStateChanged()
                }

                action == switchButton.stateToggle -> {
                    // A toggle flips checked before the callback, so onStateChanged sees the new
                    // value.
                    switchButton.checked = !switchButton.checked
                    switchButton.animateState = 0
                    switchButton.postInvalidate()
                    switchButton.onStateChanged()
                }
            }


        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}

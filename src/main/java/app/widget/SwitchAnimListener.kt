package app.widget

import android.animation.Animator
import com.solvenex.base.views.SwitchButton

public class SwitchAnimListener(private val switchButton: SwitchButton) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        var action = switchButton.pendingState
        var target = switchButton.targetState
        // Nothing happens when the pending state already matches the target.
        if (action != target) {
            when {
                // Open moves pending to target and resets endX and velocity on the snapshot, if
                // there is one. No state-change callback is made.
                action == switchButton.stateOpen -> {
                    switchButton.pendingState = target
                    switchButton.snapshot?.endX = 0
                    switchButton.snapshot?.velocity = switchButton.initialVelocity
                    switchButton.postInvalidate()
                }
                // Cancel clears pending and redraws without notifying.
                action == switchButton.stateCancel -> {
                    switchButton.pendingState = 0
                    switchButton.postInvalidate()
                }
                action == switchButton.stateSettle -> {
                    switchButton.pendingState = 0
                    switchButton.postInvalidate()
                    switchButton.onStateChanged()
                }

                // isChecked is flipped before onStateChanged, so the callback sees the new value.
                action == switchButton.stateToggle -> {
                    switchButton.isChecked = !switchButton.isChecked
                    switchButton.pendingState = 0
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

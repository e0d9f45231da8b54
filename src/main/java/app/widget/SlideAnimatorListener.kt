/*
 * Acts only on animation end and only for kind 1, setting the content GONE so it frees its layout
 * space and clearing exitAnimator; other kinds do nothing.
 */
package app.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Hears a SlideAnimator's animation. Kind 1 ends a slide-out: the content is hidden and the
 * animator forgotten.
 */
class SlideAnimatorListener(val kind: Int, val animator: SlideAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (kind == 1) {
            animator.contentView.visibility = View.GONE
            animator.exitAnimator = null
        }
    }
}

/*
 * Shows the view when the animation starts. At the end the view stays VISIBLE or becomes
 * INVISIBLE, as set by the visible flag, so a hidden view still keeps its layout space.
 */
package yyzd.musicplayer.ui.activity

import android.view.View
import android.view.animation.Animation

class VisibilityAnimationListener(private val view: View, private val visible: Boolean) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {

    }
}

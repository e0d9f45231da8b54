/*
 * Hosts one content view, added as its only child on creation; exitAnimator holds a slide-out
 * animator until SlideAnimatorListener hides the content and clears it.
 */
package app.widget

import android.content.Context
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout

/**
 * A frame around one content view that can slide that view out to the side; TaskDispatcher type 6
 * starts the slide (its distance is the dimen slide_out_distance).
 */
class SlideAnimator(context: Context, @JvmField val contentView: View) : FrameLayout(context) {
    @JvmField
    var exitAnimator: ViewPropertyAnimator? = null

    init {
        addView(contentView)
    }
}

/*
 * super applies the standard link colour and underline; the override then drops only the
 * underline, and clicks are swallowed.
 */
package app.privacy

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Covers the lead words of the tips line: a tap on them does nothing, and they keep no underline.
 */
class LeadingTextSpan : ClickableSpan() {
    override fun onClick(widget: View) {
    }

    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        paint.isUnderlineText = false
    }
}

/*
 * Clickable link span for PrivacyDialog's tips text: a tap sets the dialog's viewState to 1 and
 * passes onSelect 0 for action 0 or 1 for any other action, while drawing keeps the base styling
 * but sets paint color 0 and drops the underline.
 */
package app.privacy

import android.text.TextPaint
import android.text.style.ClickableSpan

class PrivacySpan(
    private val dialog: PrivacyDialog,
    private val action: Int
) : ClickableSpan() {

    override fun onClick(view: android.view.View) {
        when (action) {
            0 -> {
                dialog.viewState = 1
                dialog.onSelect(0)
            }
            else -> {
                dialog.viewState = 1
                dialog.onSelect(1)
            }
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        when (action) {
            0 -> {
                super.updateDrawState(paint)
                paint.color = 0
                paint.isUnderlineText = false
            }
            else -> {
                super.updateDrawState(paint)
                paint.color = 0
                paint.isUnderlineText = false
            }
        }
    }
}

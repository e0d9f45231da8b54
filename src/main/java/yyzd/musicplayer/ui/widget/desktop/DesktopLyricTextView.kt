/*
 * Draws a lyric line twice: first in its normal colour, then in highlightColor clipped to the left
 * progress fraction of the width, so the sung part fills in from left to right. progress is a
 * plain field that onDraw only reads, so a redraw has to be triggered after it changes.
 */
package yyzd.musicplayer.ui.widget.desktop

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The desktop-lyric line. [progress] (0..1, driven by LyricAnimationListener) draws the sung part of
 * the line in [highlightColor] over the normal text.
 */
class DesktopLyricTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    var progress: Float = 0f
    init {
        highlightColor = 0xFFF9F9F9.toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progress <= 0f || layout == null) return
        val normal = currentTextColor
        canvas.save()
        // Example: a width of 300 and progress 0.4 highlight the first 120 px. Values above 1 are
        // capped at the full width.
        canvas.clipRect(0f, 0f, width * progress.coerceAtMost(1f), height.toFloat())
        setTextColor(highlightColor)
        super.onDraw(canvas)
        // The saved colour is put back so the next normal pass is not drawn highlighted.
        setTextColor(normal)
        canvas.restore()
    }
}

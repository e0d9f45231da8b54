/*
 * Clips an image view's drawing to a circle centred in the view, with a radius of half the shorter
 * side. onSizeChanged keeps drawableRect as the square around that circle and asks for a new
 * outline, which CircleOutlineProvider reads. onDraw rebuilds the same circle as a clip path on
 * every frame unless circularDisabled is set.
 */
package yyzd.musicplayer.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An ImageView clipped to the largest circle that fits in it (song and cover art). */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * This path is reused across draws and reset before each use, so no allocation happens in
     * onDraw.
     */
    private val clip = Path()

    /** true to draw the image unclipped (the outline then follows the background) */
    @JvmField
    var circularDisabled = false

    /** the square around the drawn circle, in view coordinates (read by CircleOutlineProvider) */
    @JvmField
    val drawableRect = RectF()

    init {
        outlineProvider = view.CircleOutlineProvider(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: a 200x120 view gives r = 60 and a rect from (40,0) to (160,120).
        val r = minOf(w, h) / 2f
        drawableRect.set(w / 2f - r, h / 2f - r, w / 2f + r, h / 2f + r)
        invalidateOutline()
    }

    override fun onDraw(canvas: Canvas) {
        if (circularDisabled) {
            super.onDraw(canvas)
            return
        }
        clip.reset()
        val r = minOf(width, height) / 2f
        clip.addCircle(width / 2f, height / 2f, r, Path.Direction.CW)
        // The save/restore pair keeps the circular clip from affecting anything drawn later on the
        // same canvas.
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}

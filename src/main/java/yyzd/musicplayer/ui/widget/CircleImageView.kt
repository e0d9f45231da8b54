package yyzd.musicplayer.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An ImageView clipped to the largest circle that fits in it (song and cover art). */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        val r = minOf(width, height) / 2f
        clip.addCircle(width / 2f, height / 2f, r, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restore()
    }
}

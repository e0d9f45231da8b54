/*
 * rows or the label feed rebuild, which turns each entry into a centred StaticLayout and records
 * its vertical middle in centers. offset picks which of those y values sits at the view's middle.
 * seekTo moves current, and scrollToCurrent moves offset to centers[current], with or without
 * animation. A drag changes offset directly and sets dragging. onTouchEvent posts unlockTask when
 * the finger lifts, and reading callback clears dragging and returns the view to current. All of
 * this state is touched only from the main thread, in view callbacks and animator updates.
 */
package yyzd.musicplayer.lyric

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.lyric2.LyricLine
import app.task.TaskDispatcher
import yyzd.musicplayer.util.FileUtils

/**
 * The scrolling lyric of the lyric page: the row being sung is centred and drawn in the accent colour, a row's
 * translation under its text. Without rows it shows one label (no lyric / searching). Dragging pauses the following
 * and marks the centred row with its time; a tap then seeks there ([seekListener]); 3 s after the finger lifts the
 * view follows playback again. The text size is 16sp times the factor of [setLrcScalingFactor], kept in the
 * "Setting" preference "lrc_scale".
 */
class LrcView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * This listener receives the index of the tapped row, the same value that seekTo compares
     * against the playback position in milliseconds.
     */
    var seekListener: ((Int) -> Unit)? = null

    private var rows: List<LyricLine> = emptyList()
    private var label: String = ""
    private var current = 0
    /**
     * The scale is read once at construction with a default of 1. setLrcScalingFactor keeps it and
     * the stored preference in step.
     */
    private var scale = context.getSharedPreferences("Setting", Context.MODE_PRIVATE).getFloat(KEY_SCALE, 1f)
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val timePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val normalColor = 0xFF757575.toInt()
    private var layouts: List<StaticLayout> = emptyList()
    /**
     * centers[i] is the middle of layouts[i], measured down from the top of the first layout. It
     * always has the same length as layouts.
     */
    private var centers = FloatArray(0)
    /**
     * The content width the layouts were built for. The initial -1 makes the first onDraw rebuild.
     */
    private var layoutWidth = -1

    /** The y, in the rows' own coordinates, drawn at the view's middle. */
    private var offset = 0f
    private var animator: ValueAnimator? = null
    /**
     * dragging is set by the first scroll of a drag and cleared only by reading callback. While it
     * is set, seekTo leaves offset alone and onDraw highlights the centred row.
     */
    private var dragging = false
    private val unlockTask = TaskDispatcher(22, this)

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Cancelling the pending unlock on every new touch keeps a paused view paused if the
            // user touches again within 3 s. Returning true lets the detector see the rest of the
            // gesture.
            removeCallbacks(unlockTask)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (rows.isEmpty()) return false
            animator?.cancel()
            dragging = true
            // distanceY is positive when the finger moves up, which moves the rows up. The clamp
            // keeps one row at the middle; for example, with centers 20..500 an offset of 530
            // becomes 500.
            offset = (offset + distanceY).coerceIn(centers.first(), centers.last())
            invalidate()
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (!dragging) return performClick()
            val row = centredRow()
            // current is updated before callback is read, so the view settles on the tapped row
            // instead of jumping back to the old one.
            seekListener?.invoke(rows[row].index)
            current = row
            callback
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            if (!dragging) performLongClick()
        }
    })

    /**
     * Reading this ends a drag's pause (TaskDispatcher 22 does, 3 s after the finger lifts): the view scrolls back to
     * the row being sung and follows playback again.
     */
    val callback: Unit
        get() {
            removeCallbacks(unlockTask)
            dragging = false
            scrollToCurrent(true)
        }

    init {
        // This init block runs after scale and both paints have been initialised, because Kotlin
        // initialises properties and init blocks in declaration order.
        paint.textSize = textSize()
        timePaint.textSize = textSize() * 0.75f
        timePaint.color = normalColor
    }

    /** Shows [text] alone, without rows (the no-lyric and searching labels). */
    fun setLabel(text: String) {
        rows = emptyList()
        label = text
        current = 0
        rebuild()
        callback
    }

    fun setLrcRows(rows: List<LyricLine>) {
        // The rows are copied so that later changes to the caller's list do not shift rows against
        // layouts and centers.
        this.rows = ArrayList(rows)
        label = ""
        current = 0
        rebuild()
        callback
    }

    /** Moves the highlight to the row sung at [progress] ms. */
    fun seekTo(progress: Int) {
        if (rows.isEmpty()) return
        var row = 0
        // The rows are assumed to be sorted by index; the loop stops at the first row that starts
        // after progress. For example, with indices 0, 5000 and 12000 and a progress of 7000, row
        // 1 is chosen. A progress before the first index keeps row 0.
        for (i in rows.indices) {
            if (rows[i].index <= progress) row = i else break
        }
        if (row != current) {
            current = row
            if (!dragging) scrollToCurrent(true)
            invalidate()
        }
    }

    fun setLrcScalingFactor(factor: Float) {
        scale = factor
        // apply writes the preference asynchronously. The text sizes change at once, and the
        // layouts are rebuilt for them.
        context.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putFloat(KEY_SCALE, factor).apply()
        paint.textSize = textSize()
        timePaint.textSize = textSize() * 0.75f
        rebuild()
        // Row heights have changed, so the view jumps straight to the current row's new centre
        // without animating.
        scrollToCurrent(false)
    }

    fun getLrcScalingFactor(): Float = scale

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestures.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            // The unlock is scheduled only when the gesture ends a drag, and onDown cancels it
            // again if a new touch arrives.
            if (dragging) postDelayed(unlockTask, UNLOCK_DELAY)
        }
        return handled || super.onTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebuild()
        // A new size changes the wrapping width, so the layouts are rebuilt and offset is
        // re-aligned without animation.
        scrollToCurrent(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(unlockTask)
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This rebuild catches padding changes, which do not call onSizeChanged.
        if (layoutWidth != contentWidth()) rebuild()
        val middle = height / 2f
        if (rows.isEmpty()) {
            val layout = layouts.firstOrNull() ?: return
            paint.color = normalColor
            canvas.save()
            canvas.translate(paddingLeft.toFloat(), middle - layout.height / 2f)
            layout.draw(canvas)
            canvas.restore()
            return
        }
        val highlight = if (dragging) centredRow() else current
        for (i in layouts.indices) {
            val layout = layouts[i]
            // When offset equals centers[i], row i is centred on the view's middle. For example,
            // with a height of 800, an offset of 300 and centers[i] = 300, the layout's middle
            // lands at y = 400.
            val top = middle - offset + centers[i] - layout.height / 2f
            // Rows wholly above or below the view are not drawn.
            if (top > height || top + layout.height < 0) continue
            paint.color = if (i == highlight) theme.ThemeStore.accentColor() else normalColor
            canvas.save()
            canvas.translate(paddingLeft.toFloat(), top)
            layout.draw(canvas)
            canvas.restore()
        }
        if (dragging) {
            val time = FileUtils.formatDuration(rows[highlight].index.toLong())
            // ascent is negative, so the baseline sits half an ascent below the middle, which
            // centres the text on the guide line.
            canvas.drawText(time, paddingLeft.toFloat(), middle - timePaint.ascent() / 2, timePaint)
            // The guide line runs from GAP pixels past the time text to the right padding edge, at
            // the same y as the centred row.
            canvas.drawLine(paddingLeft + timePaint.measureText(time) + GAP, middle, width - paddingRight.toFloat(), middle, timePaint)
        }
    }

    private fun textSize(): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP * scale, resources.displayMetrics)

    private fun contentWidth(): Int = width - paddingLeft - paddingRight

    private fun rebuild() {
        layoutWidth = contentWidth()
        // With no usable width, no layouts exist yet. onDraw then draws nothing, and the rebuild
        // happens once the view is sized.
        if (layoutWidth <= 0) {
            layouts = emptyList()
            centers = FloatArray(0)
            invalidate()
            return
        }
        val texts = if (rows.isEmpty()) listOf(label) else rows.map {
            // A translation becomes a second line of the same layout, so both lines share one
            // highlight and one centre.
            if (it.translation.isEmpty()) it.text else it.text + "\n" + it.translation
        }
        layouts = texts.map {
            StaticLayout.Builder.obtain(it, 0, it.length, paint, layoutWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build()
        }
        centers = FloatArray(layouts.size)
        val spacing = paint.textSize * 0.9f
        var y = 0f
        for (i in layouts.indices) {
            // For example, with heights 40 and 80 and a textSize of 40 (so spacing is 36),
            // centers[0] = 20, y becomes 76, and centers[1] = 116.
            centers[i] = y + layouts[i].height / 2f
            y += layouts[i].height + spacing
        }
        invalidate()
    }

    private fun centredRow(): Int {
        var best = 0
        for (i in centers.indices) {
            // The comparison is strict, so when two rows are equally close, the earlier one wins.
            // With no centers, the result is 0.
            if (Math.abs(centers[i] - offset) < Math.abs(centers[best] - offset)) best = i
        }
        return best
    }

    private fun scrollToCurrent(animate: Boolean) {
        animator?.cancel()
        if (centers.isEmpty()) {
            offset = 0f
            invalidate()
            return
        }
        // The coercion keeps the index in range when current points past the end of the layouts,
        // for example while only the single label layout exists.
        val target = centers[current.coerceIn(0, centers.size - 1)]
        // When animate is false or the view is detached, offset jumps straight to the target with
        // no animator.
        if (!animate || !isAttachedToWindow) {
            offset = target
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(offset, target).apply {
            duration = SCROLL_DURATION
            addUpdateListener {
                offset = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    companion object {
        const val KEY_SCALE = "lrc_scale"
        private const val TEXT_SIZE_SP = 16f
        private const val GAP = 12f
        private const val UNLOCK_DELAY = 3000L
        private const val SCROLL_DURATION = 300L
    }
}

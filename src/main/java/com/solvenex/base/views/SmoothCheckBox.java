/*
 * Draws a round check box made of a floor circle in floorColor, an inner circle in uncheckedColor
 * scaled by innerScale, and a two-segment tick on top when checked. A state change either jumps
 * straight to the end state (toggle, through reset) or animates with ValueAnimators. Those
 * animators pass each frame to CheckBoxAnimatorListener objects, which receive this view and a
 * kind number. The tick grows in steps: each onDraw extends drawnTickLength and posts another
 * redraw until the full length is reached. The tick's geometry is computed from the view's size in
 * onSizeChanged.
 */
package com.solvenex.base.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.widget.CheckBoxAnimatorListener;
import app.widget.CheckBoxPostInvalidateTask;
import app.widget.CheckedChangeListener;
import app.widget.DispatchClickListener;

/**
 * Round check box that fills with the checked colour and draws its tick stroke by stroke.
 */
public class SmoothCheckBox extends View {
    /**
     * Full animation length in ms; the check shrink uses two thirds of it, 300 * 2 / 3 = 200 ms in
     * integer math.
     */
    private static final int DURATION = 300;

    /**
     * Visible length of the tick in pixels along its path; leftLength + rightLength means the tick
     * is complete.
     */
    public float drawnTickLength;
    /**
     * Factor on the inner radius: 1 leaves only a stroke-wide ring of floor colour showing, and 0
     * shows the whole floor.
     */
    public float innerScale = 1f;
    /**
     * Factor on the floor radius; both animations dip it to 0.8 and back to 1.
     */
    public float floorScale = 1f;
    public int checkedColor = Color.parseColor("#09A2DA");
    public int uncheckedColor = Color.WHITE;
    public int floorColor = Color.parseColor("#DFDFDF");
    public int uncheckedFloorColor = Color.parseColor("#DFDFDF");
    public boolean checked;
    /**
     * Gates tick drawing in onDraw: setCheckedAnimated clears it and reset sets it.
     */
    public boolean tickDrawing;

    private final Paint floorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    /**
     * Tick points stored as x, y pairs for start, corner and end, each a fixed fraction of the
     * view's size.
     */
    private final float[] tick = new float[6];
    private float leftLength;
    private float rightLength;
    private final float strokeWidth;
    private CheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp in pixels, for example 4 px at density 2; it is both the tick's width and the width
        // of the floor ring.
        strokeWidth = 2f * getResources().getDisplayMetrics().density;
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeWidth(strokeWidth);
        tickPaint.setColor(Color.WHITE);
        floorPaint.setStyle(Paint.Style.FILL);
        innerPaint.setStyle(Paint.Style.FILL);
        setOnClickListener(new DispatchClickListener(this, 0));
    }

    /** The colour at fraction f of the way from start to end, channel by channel. */
    public static int blendColor(float f, int start, int end) {
        // Each channel is interpolated and truncated; for example, red from 0 to 255 at f = 0.5
        // gives 127.
        int a = (int) (Color.alpha(start) + (Color.alpha(end) - Color.alpha(start)) * f);
        int r = (int) (Color.red(start) + (Color.red(end) - Color.red(start)) * f);
        int g = (int) (Color.green(start) + (Color.green(end) - Color.green(start)) * f);
        int b = (int) (Color.blue(start) + (Color.blue(end) - Color.blue(start)) * f);
        return Color.argb(a, r, g, b);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    /** Flips the state at once, without animation. */
    public void toggle() {
        checked = !checked;
        // reset moves every field straight to the final state, so no animation runs and a checked
        // tick appears whole.
        reset();
        invalidate();
        notifyChanged();
    }

    /** Sets the state with the check or uncheck animation. */
    public void setCheckedAnimated(boolean checked) {
        // Setting the same state does nothing, so the listener fires only on a real change.
        if (checked == this.checked) {
            return;
        }
        this.checked = checked;
        // Hides the tick; the check animation posts a CheckBoxPostInvalidateTask of kind 1 for
        // DURATION ms later.
        tickDrawing = false;
        drawnTickLength = 0f;
        if (checked) {
            startCheckedAnimation();
        } else {
            startUncheckedAnimation();
        }
        // The listener hears of the change at once, before any animation ends.
        notifyChanged();
    }

    /** Check animation: the inner circle shrinks to the checked colour, then the tick is drawn. */
    public void startCheckedAnimation() {
        ValueAnimator scale = ValueAnimator.ofFloat(1f, 0f);
        scale.setDuration(DURATION * 2 / 3);
        scale.setInterpolator(new LinearInterpolator());
        scale.addUpdateListener(new CheckBoxAnimatorListener(this, 0));
        scale.start();
        // The floor dips to 80 % of its radius and back over the full duration, longer than the
        // 200 ms shrink.
        ValueAnimator floor = ValueAnimator.ofFloat(1f, 0.8f, 1f);
        floor.setDuration(DURATION);
        floor.setInterpolator(new LinearInterpolator());
        floor.addUpdateListener(new CheckBoxAnimatorListener(this, 1));
        floor.start();
        // Posted for the end of the longer of the two animators, so it comes after the fill.
        postDelayed(new CheckBoxPostInvalidateTask(this, 1), DURATION);
    }

    /** Uncheck animation: the inner circle grows back and the floor fades to its unchecked colour. */
    public void startUncheckedAnimation() {
        // Unchecking lets the inner circle grow over the full duration, not the shorter check
        // time.
        ValueAnimator scale = ValueAnimator.ofFloat(0f, 1f);
        scale.setDuration(DURATION);
        scale.setInterpolator(new LinearInterpolator());
        scale.addUpdateListener(new CheckBoxAnimatorListener(this, 2));
        scale.start();
        ValueAnimator floor = ValueAnimator.ofFloat(1f, 0.8f, 1f);
        floor.setDuration(DURATION);
        floor.setInterpolator(new LinearInterpolator());
        floor.addUpdateListener(new CheckBoxAnimatorListener(this, 3));
        floor.start();
    }

    private void reset() {
        tickDrawing = true;
        floorScale = 1f;
        // Checked leaves the inner circle at 0, showing the whole floor, now in the checked
        // colour.
        innerScale = checked ? 0f : 1f;
        floorColor = checked ? checkedColor : uncheckedFloorColor;
        // When checked, the tick is full length. Before the first size change both lengths are 0,
        // and onSizeChanged fills in the length later.
        drawnTickLength = checked ? leftLength + rightLength : 0f;
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 18 dp when the parent leaves the size free, for example 54 px at density 3.
        int fallback = (int) (18 * getResources().getDisplayMetrics().density);
        int w = resolveSize(fallback, widthMeasureSpec);
        int h = resolveSize(fallback, heightMeasureSpec);
        // Square by the smaller side: a 100 by 60 allowance gives 60 by 60.
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 60 px box the points are start (16.2, 30), corner (26.4, 39.6) and end (44.4,
        // 21.6).
        tick[0] = 0.27f * w;
        tick[1] = 0.50f * h;
        tick[2] = 0.44f * w;
        tick[3] = 0.66f * h;
        tick[4] = 0.74f * w;
        tick[5] = 0.36f * h;
        // For the 60 px example, left is hypot(10.2, 9.6), about 14.0, and right is hypot(18,
        // -18), about 25.5.
        leftLength = (float) Math.hypot(tick[2] - tick[0], tick[3] - tick[1]);
        rightLength = (float) Math.hypot(tick[4] - tick[2], tick[5] - tick[3]);
        // A tick that was finished stays finished after a resize; a tick still growing keeps its
        // old length.
        if (checked && tickDrawing) {
            drawnTickLength = leftLength + rightLength;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side, so both circles fit even if the view is not square.
        float radius = Math.min(cx, cy);
        floorPaint.setColor(floorColor);
        canvas.drawCircle(cx, cy, radius * floorScale, floorPaint);
        innerPaint.setColor(uncheckedColor);
        // At innerScale 1 the inner circle leaves a ring strokeWidth wide of floor colour; at 0
        // only the floor shows.
        canvas.drawCircle(cx, cy, (radius - strokeWidth) * innerScale, innerPaint);
        if (checked && tickDrawing) {
            drawTick(canvas);
        }
    }

    private void drawTick(Canvas canvas) {
        float total = leftLength + rightLength;
        tickPath.reset();
        tickPath.moveTo(tick[0], tick[1]);
        // The tick is still in its first segment, so only part of the start-to-corner line is
        // drawn.
        if (drawnTickLength < leftLength) {
            // Guards the division when the view has zero size.
            float f = leftLength == 0f ? 1f : drawnTickLength / leftLength;
            tickPath.lineTo(tick[0] + (tick[2] - tick[0]) * f, tick[1] + (tick[3] - tick[1]) * f);
        } else {
            tickPath.lineTo(tick[2], tick[3]);
            // Clamped to 1 because the last step can overshoot the total.
            float f = rightLength == 0f ? 1f : Math.min(1f, (drawnTickLength - leftLength) / rightLength);
            tickPath.lineTo(tick[2] + (tick[4] - tick[2]) * f, tick[3] + (tick[5] - tick[3]) * f);
        }
        canvas.drawPath(tickPath, tickPaint);
        if (drawnTickLength < total) {
            // Each step is a fifteenth of the total but at least 1 px; a 39.5 px tick grows about
            // 2.63 px per frame, so it takes roughly 15 redraws.
            drawnTickLength += Math.max(1f, total / 15f);
            // Posts the next frame 10 ms later; once drawnTickLength reaches the total this branch
            // is skipped and the steps stop.
            postDelayed(new CheckBoxPostInvalidateTask(this, 0), 10);
        }
    }
}

/*
 * Draws and animates an on/off switch. onSizeChanged turns the view size into the track rectangle
 * and the thumb's two resting x positions. applyState writes one end state (thumb x, track colour,
 * line colour, fill radius) into a SwitchSnapshot, and onDraw paints only currentState, so
 * whatever changes that snapshot changes the picture. A tap runs through performClick into toggle,
 * which either flips checked at once (no animation, or not yet laid out) or copies currentState
 * into beforeState, fills afterState with the opposite end and starts the ValueAnimator whose
 * listeners the constructor attaches.
 */
package com.solvenex.base.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.widget.CheckedChangeListener;
import app.widget.SwitchAnimListener;
import app.widget.SwitchSnapshot;
import compat.LyricAnimationListener;

/**
 * Round switch: a track whose colour follows the state and a thumb that slides between the ends.
 * A tap toggles it with an animation; the listener hears the new state when the animation ends.
 */
public class SwitchButton extends View {
    // Animation states.
    public final int stateNone = 0;
    public final int stateOpen = 1;
    public final int targetState = 2;
    public final int stateCancel = 3;
    public final int stateSettle = 4;
    public final int stateToggle = 5;

    /**
     * Set to stateToggle when an animated toggle starts; stateNone until then.
     */
    public int animateState = stateNone;
    public boolean checked;

    public int checkedColor = Color.parseColor("#09A2DA");
    public int uncheckColor = Color.parseColor("#DDDDDD");
    public int checkedLineColor = Color.WHITE;
    public float minX;
    public float maxX;
    /**
     * Half the track height; also the fill radius of the checked state, against which onDraw
     * scales the coloured track's alpha.
     */
    public float maxRadius;

    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * currentState is what onDraw paints; beforeState and afterState are the two ends of an
     * animated toggle, filled by toggle.
     */
    public SwitchSnapshot currentState = new SwitchSnapshot();
    public SwitchSnapshot beforeState = new SwitchSnapshot();
    public SwitchSnapshot afterState = new SwitchSnapshot();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float thumbRadius;
    /**
     * False until onSizeChanged sees a non-zero size; until then toggles skip the animation,
     * because minX and maxX are still 0.
     */
    private boolean laidOut;
    private CheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The animator runs from 0 to 1 over 300 ms, and each start replays it from 0.
        animator.setDuration(300);
        animator.addUpdateListener(new LyricAnimationListener(1, this));
        animator.addListener(new SwitchAnimListener(this));
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean getCheckedState() {
        return checked;
    }

    /** Moves to the given state with the animation; nothing happens when it is already there. */
    public void setChecked(boolean checked) {
        // Same state: only a redraw, with no toggle and no listener call.
        if (checked == this.checked) {
            postInvalidate();
            return;
        }
        // broadcast is false, so this path never calls onStateChanged itself; before layout the
        // state flips without telling the listener.
        toggle(true, false);
    }

    public void toggle() {
        toggle(true, true);
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    /** Tells the listener the current state. */
    public void onStateChanged() {
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    private void toggle(boolean animate, boolean broadcast) {
        if (!isEnabled()) {
            return;
        }
        // Cancelling first lets a second tap mid-animation start a new one from wherever the thumb
        // is, since beforeState copies currentState below.
        if (animator.isRunning()) {
            animator.cancel();
        }
        // Immediate path: flips checked and jumps currentState straight to the new end.
        if (!animate || !laidOut) {
            checked = !checked;
            applyState(currentState, checked);
            postInvalidate();
            if (broadcast) {
                onStateChanged();
            }
            return;
        }
        // checked keeps its old value here; afterState gets the opposite end, so the target is
        // !checked.
        animateState = stateToggle;
        beforeState.copyFrom(currentState);
        applyState(afterState, !checked);
        animator.start();
    }

    private void applyState(SwitchSnapshot state, boolean on) {
        // Off puts the thumb at minX with the grey track, a transparent line (colour 0) and radius
        // 0, which onDraw turns into alpha 0; on is maxX, checkedColor, a white line and
        // maxRadius.
        state.setX(on ? maxX : minX);
        state.setBackgroundColor(on ? checkedColor : uncheckColor);
        state.setLineColor(on ? checkedLineColor : 0);
        state.setRadius(on ? maxRadius : 0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 x 28 dp unless the parent's spec says otherwise; at density 3 that is 144 x
        // 84 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With w 144, h 84 and density 3: pad 6, track 6..138 by 6..78, maxRadius 36, thumbRadius
        // 30, minX 42, maxX 102.
        float pad = 2 * getResources().getDisplayMetrics().density;
        track.set(pad, pad, w - pad, h - pad);
        maxRadius = track.height() / 2f;
        thumbRadius = maxRadius - pad;
        minX = track.left + maxRadius;
        maxX = track.right - maxRadius;
        laidOut = w > 0 && h > 0;
        // Re-applies the end state so the thumb sits at the new minX or maxX after a resize.
        applyState(currentState, checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(uncheckColor);
        // The grey track is always drawn; the coloured one goes over it.
        canvas.drawRoundRect(track, maxRadius, maxRadius, paint);
        paint.setColor(currentState.getBackgroundColor());
        // setAlpha must follow setColor, which resets alpha to the colour's own; a radius of half
        // maxRadius gives alpha 127, and a zero maxRadius before layout gives 0.
        paint.setAlpha(maxRadius > 0 ? (int) (255 * Math.min(1f, currentState.getRadius() / maxRadius)) : 0);
        canvas.drawRoundRect(track, maxRadius, maxRadius, paint);
        paint.setAlpha(255);
        paint.setColor(currentState.getLineColor());
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // A short vertical line just inside the left end, two thirds of thumbRadius tall;
        // invisible while unchecked.
        float lineX = track.left + maxRadius * 0.9f;
        canvas.drawLine(lineX, track.centerY() - thumbRadius / 3f, lineX, track.centerY() + thumbRadius / 3f, paint);
        paint.setColor(Color.WHITE);
        // The thumb is drawn last so it covers the line when it rests at minX.
        canvas.drawCircle(currentState.getX(), track.centerY(), thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch neither consumes touches nor toggles.
        if (!isEnabled()) {
            return false;
        }
        // Every event is consumed so that ACTION_UP arrives; only the up toggles, and there is no
        // drag handling.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // Toggles and broadcasts first, then lets super run any OnClickListener and the
        // accessibility click handling.
        toggle(true, true);
        return super.performClick();
    }
}

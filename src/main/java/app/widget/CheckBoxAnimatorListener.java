/*
 * Feeds each frame's float from a ValueAnimator into a SmoothCheckBox, with the int mode fixed at
 * construction choosing which fields change. Modes 0 and 2 write innerScale and then recompute
 * floorColor with SmoothCheckBox.blendColor over two of the box's colors. Every other mode writes
 * floorScale alone. Each branch ends with postInvalidate, so the view redraws from the new fields.
 */
package app.widget;

import android.animation.ValueAnimator;

import com.solvenex.base.views.SmoothCheckBox;

public final class CheckBoxAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;

    public final SmoothCheckBox checkBox;


    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0: {
                // The cast needs an animator that yields Float values; an animator of any other
                // type, such as an int animator, makes it throw ClassCastException.
                float f = ((Float) animator.getAnimatedValue()).floatValue();
                // innerScale is written before the blend below reads it back, so the color matches
                // this frame's scale.
                checkBox.innerScale = f;
                int m = checkBox.uncheckedColor;
                int n = checkBox.checkedColor;
                // Passes 1 - innerScale, so this argument runs opposite to the animated value: 0.25
                // gives 0.75.
                checkBox.floorColor = SmoothCheckBox.blendColor(1.0f - checkBox.innerScale, m, n);
                checkBox.postInvalidate();
                break;
            }
            case 1: {
                float f = ((Float) animator.getAnimatedValue()).floatValue();
                checkBox.floorScale = f;
                checkBox.postInvalidate();
                break;
            }
            case 2: {
                float f = ((Float) animator.getAnimatedValue()).floatValue();
                checkBox.innerScale = f;
                int m = checkBox.checkedColor;
                int n = checkBox.uncheckedFloorColor;
                // Mirror of mode 0: innerScale itself, from checkedColor to uncheckedFloorColor.
                checkBox.floorColor = SmoothCheckBox.blendColor(checkBox.innerScale, m, n);
                checkBox.postInvalidate();
                break;
            }
            // Same as mode 1, so any mode other than 0, 1 or 2 also writes floorScale.
            default: {
                float f = ((Float) animator.getAnimatedValue()).floatValue();
                checkBox.floorScale = f;
                checkBox.postInvalidate();
                break;
            }
        }
    }

    public CheckBoxAnimatorListener(SmoothCheckBox checkBox, int mode) {
        this.mode = mode;
        this.checkBox = checkBox;
    }
}

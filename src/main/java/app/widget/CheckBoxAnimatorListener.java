package app.widget;

import android.animation.ValueAnimator;

import com.solvenex.base.views.SmoothCheckBox;

/**
 * Mode picks which SmoothCheckBox field takes the animated value. The animator must produce Float
 * values, or the cast throws.
 */
public final class CheckBoxAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;

    public final SmoothCheckBox checkBox;


    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0: {
                float f = ((Float) animator.getAnimatedValue()).floatValue();
                checkBox.j = f;
                int m = checkBox.p;
                int n = checkBox.o;
                // Passes 1 - j, so this argument runs opposite to the animated value: j = 0.25
                // gives 0.75.
                checkBox.q = SmoothCheckBox.blendColor(1.0f - checkBox.j, m, n);
                checkBox.postInvalidate();
                break;
            }
            case 1: {
                float f = ((Float) animator.getAnimatedValue()).floatValue();
                checkBox.k = f;
                checkBox.postInvalidate();
                break;
            }
            case 2: {
                float f = ((Float) animator.getAnimatedValue()).floatValue();
                checkBox.j = f;
                int m = checkBox.o;
                int n = checkBox.r;
                // Mirror of mode 0, but it passes j itself and the colours o and r.
                checkBox.q = SmoothCheckBox.blendColor(checkBox.j, m, n);
                checkBox.postInvalidate();
                break;
            }
            // Same as mode 1, so any mode other than 0, 1 or 2 also writes k.
            default: {
                float f = ((Float) animator.getAnimatedValue()).floatValue();
                checkBox.k = f;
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

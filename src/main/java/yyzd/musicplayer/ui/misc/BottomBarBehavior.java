/*
 * Slides the attached view as an AppBarLayout moves, by an amount proportional to how far the
 * bar's top has left zero. The two-argument constructor lets the behaviour be declared from layout
 * XML.
 */
package yyzd.musicplayer.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.core.AppContext;

import theme.ViewUtils;

public class BottomBarBehavior extends CoordinatorLayout.Behavior<View> {
    public BottomBarBehavior() {
    }

    public BottomBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The bar's top goes negative as it scrolls away, so its absolute value measures the
        // distance moved.
        float y = Math.abs(dependency.getTop());
        Context context = AppContext.instance.getContext();
        TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarHeight = styledAttributes.getDimensionPixelSize(0, 0);
        styledAttributes.recycle();

        // A theme without actionBarSize yields 0; skipping that case avoids dividing by zero, and
        // false reports that the child did not change.
        if (actionBarHeight > 0) {
            // With a 168px action bar, a top of -84 and 72dp equal to 216px at density 3, the
            // child moves 84 * 216 / 168 = 108px; at a full bar height it moves the whole 72dp.
            float translationY = y * ViewUtils.dpToPx(context, 72.0F) / actionBarHeight;
            child.setTranslationY(translationY);
            return true;
        } else {
            return false;
        }
    }

}

// Stand-in for Material Components' SideSheetBehavior (com.google.android.material:material 1.8+),
// which the build's material 1.4.0 does not hold and newer material cannot link against API 29
// resources: a side sheet's state (the members the settings screen's accessibility action calls).
package com.google.android.material.sidesheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    private int state = STATE_EXPANDED;
    private V view;

    public SideSheetBehavior() {
    }

    public SideSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        view = child;
        apply();
        // Returns false so CoordinatorLayout lays the child out itself; the Material behavior
        // positions the sheet and returns true.
        return false;
    }

    /** Expanded shows the sheet, hidden hides it; there is no drag here. */
    public void setState(int state) {
        this.state = state;
        apply();
    }

    private void apply() {
        if (view != null && (state == STATE_EXPANDED || state == STATE_HIDDEN)) {
            view.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        }
    }
}

/*
 * A GradientDrawable that only passes orientation and colors to the platform constructor.
 */
package ui.toolbar;

import android.graphics.drawable.GradientDrawable;

public final class GradientBackground extends GradientDrawable {
    public GradientBackground(Orientation orientation, int[] colors) {
        super(orientation, colors);
    }

}

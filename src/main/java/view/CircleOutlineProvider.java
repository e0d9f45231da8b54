/*
 * Gives a CircleImageView a circular outline for shadows and clipping, or the view background's
 * outline when circularDisabled is set.
 */
package view;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import yyzd.musicplayer.ui.widget.CircleImageView;

public final class CircleOutlineProvider extends ViewOutlineProvider {

    private final CircleImageView circleView;

    public CircleOutlineProvider(CircleImageView circleView) {
        this.circleView = circleView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        if (this.circleView.circularDisabled) {
            ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
            return;
        }

        Rect rect = new Rect();
        this.circleView.drawableRect.roundOut(rect);
        // drawableRect is rounded outward to whole pixels and the radius is half the width, so a
        // 100-wide square becomes a full circle.
        outline.setRoundRect(rect, rect.width() / 2.0f);
    }

}

/*
 * Draws its colour itself as a circle inset by 15% of the radius and, when selected, a dark ring
 * inside that inset.
 */
package yyzd.musicplayer.ui.dialog.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import yyzd.musicplayer.R;

/** One colour cell of the colour chooser: a filled circle, ringed when selected. */
public final class ColorSwatchView extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.BLACK;

    public ColorSwatchView(Context context) {
        super(context);
        setId(R.id.color_swatch);
        ring.setStyle(Paint.Style.STROKE);
        // A 3 dp ring.
        ring.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        ring.setColor(Color.parseColor("#DE000000"));
    }

    @Override
    public void setBackgroundColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 100×80 view gives radius 40 and pad 6, so the fill has radius 34 and the ring
        // 37.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float pad = r * 0.15f;
        fill.setColor(color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - pad, fill);
        if (isSelected()) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - pad / 2f, ring);
        }
    }
}

/*
 * Plain public statics shared by the whole process; this class never resets them, so a change
 * lasts until something else writes the field.
 */
package toast;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The style of the app's custom toasts (the settings of the Toasty library's Config, which is not
 * served): font, icon tint, text size in sp, whether toasts may stack (else the last one is
 * cancelled first), gravity and offsets.
 */
public final class ToastStyleConfig {
    /**
     * The font is created once, when the class loads.
     */
    public static Typeface typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    public static boolean tintIcon = true;
    public static int textSize = 16;
    public static boolean allowStacking = true;
    /**
     * Starts null and keeps a strong reference to the most recent toast until it is replaced.
     */
    public static Toast lastToast;
    public static int withPosition = -1;
    public static int withPositionExtraOffsetX = -1;
    public static int withPositionExtraOffsetY = -1;

    private ToastStyleConfig() {
    }
}

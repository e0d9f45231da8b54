/*
 * Gives typed access to the dialog_timer layout under a LinearLayout root: minute and second
 * TextViews, a SeekBar, two SwitchCompat toggles, two RelativeLayouts and an ImageView. Both
 * inflate overloads funnel into bind. bind resolves the eight children in a fixed order and
 * returns a binding only when none is missing, so every field of an instance refers to a view in
 * the same inflated tree. A failed lookup raises a NullPointerException that carries the resource
 * name of the first missing id.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import yyzd.musicplayer.R;

/** View binding of layout dialog_timer. */
public final class DialogTimerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView minuteText;
    public final TextView secondText;
    public final SeekBar seekBar;
    public final SwitchCompat defaultSwitch;
    public final SwitchCompat exitSwitch;
    public final RelativeLayout defaultLayout;
    public final RelativeLayout exitLayout;
    public final ImageView timerButton;

    public DialogTimerBinding(LinearLayout rootView, TextView minuteText, TextView secondText, SeekBar seekBar, SwitchCompat defaultSwitch, SwitchCompat exitSwitch, RelativeLayout defaultLayout, RelativeLayout exitLayout, ImageView timerButton) {
        this.rootView = rootView;
        this.minuteText = minuteText;
        this.secondText = secondText;
        this.seekBar = seekBar;
        this.defaultSwitch = defaultSwitch;
        this.exitSwitch = exitSwitch;
        this.defaultLayout = defaultLayout;
        this.exitLayout = exitLayout;
        this.timerButton = timerButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout parameters declared on the root element in XML are dropped,
     * because LayoutInflater has no container to build them from.
     */
    public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated detached and added to parent only when attachToParent is true. That
     * case needs a non-null parent, or addView throws.
     */
    public static DialogTimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTimerBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives a single exit for all eight checks. id is set just before each
        // lookup, so a break carries the id that failed. For example, if default_switch is
        // missing, the first three lookups succeed and the error names default_switch.
        missingId: {
            id = R.id.minute_text;
            TextView minuteText = ViewBindings.findChildViewById(rootView, id);
            if (minuteText == null) {
                break missingId;
            }
            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }
            id = R.id.seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.default_switch;
            SwitchCompat defaultSwitch = ViewBindings.findChildViewById(rootView, id);
            if (defaultSwitch == null) {
                break missingId;
            }
            id = R.id.exit_switch;
            SwitchCompat exitSwitch = ViewBindings.findChildViewById(rootView, id);
            if (exitSwitch == null) {
                break missingId;
            }
            id = R.id.default_layout;
            RelativeLayout defaultLayout = ViewBindings.findChildViewById(rootView, id);
            if (defaultLayout == null) {
                break missingId;
            }
            id = R.id.exit_layout;
            RelativeLayout exitLayout = ViewBindings.findChildViewById(rootView, id);
            if (exitLayout == null) {
                break missingId;
            }
            id = R.id.timer_button;
            ImageView timerButton = ViewBindings.findChildViewById(rootView, id);
            if (timerButton == null) {
                break missingId;
            }
            // The cast requires the layout's top element to be a LinearLayout. Any other root type
            // throws ClassCastException, and it does so only after all eight children were found.
            return new DialogTimerBinding((LinearLayout) rootView, minuteText, secondText, seekBar, defaultSwitch, exitSwitch, defaultLayout, exitLayout, timerButton);
        }
        // The numeric id is turned back into its resource name here, so the exception names the
        // absent view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

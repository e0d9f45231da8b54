/*
 * Keeps the whole selection state in the arguments bundle (in_sub, in_custom, top_index,
 * sub_index), so it survives recreation, while colours and views are rebuilt in onCreateDialog.
 * Grid taps go to onClick and long taps to onLongClick; both update that state and call
 * refreshViews. The neutral button calls s to switch between presets and the custom editor.
 * selectedColor turns the state into one colour, which the select button saves as opaque for both
 * theme colours.
 */
package yyzd.musicplayer.ui.dialog.color;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.bridge.CallbackBridge;
import app.core.FeedbackTextWatcher;
import theme.ThemeStore;
import yyzd.musicplayer.R;

/**
 * The theme colour chooser: a grid of main colours, then the shades of the one tapped; "Custom"
 * switches to hex input and RGB bars. "Select" saves the colour as the app's primary and accent
 * colour (ThemeStore).
 */
public class ColorChooserDialog extends DialogFragment implements View.OnClickListener, View.OnLongClickListener {

    /** Options of the chooser; the RGB bars have no alpha bar unless it is allowed. */
    public static final class Builder {
        /**
         * Read only when the custom part is built, so a later change does not bring the alpha row
         * back.
         */
        public boolean mAllowUserCustomAlpha = false;
    }

    public static final String TAG = "ColorChooserDialog";

    public int[] topColors;
    /**
     * subColors[i][j] is shade j of topColors[i]; buildColors fills both.
     */
    public int[][] subColors;
    /**
     * 52 dp in pixels, recomputed on each build.
     */
    public int swatchSize;
    /**
     * The colour being edited in custom mode; reset to the accent colour on each build.
     */
    public int customColor = Color.BLACK;

    private final Builder builder = new Builder();
    private GridView grid;
    private View customFrame;
    public View colorPreview;
    public EditText hexText;
    public SeekBar alphaSeek, redSeek, greenSeek, blueSeek;
    /**
     * The same four bars, and the alpha label, under second names set in buildCustomFrame.
     */
    public SeekBar alphaSeekBar, redSeekBar, greenSeekBar, blueSeekBar;
    public TextView alphaValue, redValue, greenValue, blueValue;
    public TextView alphaValueText;

    public static void show(FragmentActivity activity) {
        ColorChooserDialog dialog = new ColorChooserDialog();
        // An empty arguments bundle from the start, so requireArguments works when the state is
        // written.
        dialog.setArguments(new Bundle());
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    public Builder getBuilder() {
        return builder;
    }

    public boolean hasSubColors() {
        // True after a main colour was tapped, until a long tap goes back; false without arguments
        // or shades.
        return getArguments() != null && getArguments().getBoolean("in_sub", false) && subColors != null;
    }

    public int getTopIndex() {
        return getArguments() == null ? -1 : getArguments().getInt("top_index", -1);
    }

    public int getSubIndex() {
        return getArguments() == null ? -1 : getArguments().getInt("sub_index", -1);
    }

    public void selectPrimaryColor(int index) {
        requireArguments().putInt("top_index", index);
    }

    public void selectShade(int index) {
        requireArguments().putInt("sub_index", index);
    }

    private boolean isCustom() {
        return requireArguments().getBoolean("in_custom", false);
    }

    /**
     * Example: top_index 3 and sub_index -1 give topColors[3]; after shade 2 is tapped,
     * subColors[3][2]. With no main colour yet it falls back to the current accent colour.
     */
    public int selectedColor() {
        if (isCustom()) return customColor;
        int top = getTopIndex();
        if (top < 0) return ThemeStore.accentColor();
        int sub = getSubIndex();
        if (sub >= 0 && subColors != null) return subColors[top][sub];
        return topColors[top];
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        // The state getters and setters need a bundle even when the fragment was made without
        // show.
        if (getArguments() == null) setArguments(new Bundle());
        float dp = context.getResources().getDisplayMetrics().density;
        swatchSize = (int) (52 * dp);
        // Colours are built before the grid adapter is attached.
        buildColors();
        customColor = ThemeStore.accentColor();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ChoiceListAdapter(0, this));
        // Full width, 300 dp high.
        root.addView(grid, new LinearLayout.LayoutParams(-1, (int) (300 * dp)));
        customFrame = buildCustomFrame(context, dp);
        root.addView(customFrame);

        MaterialDialog dialog = com.bumptech.glide.AppHelpers.createDialog(context)
                .title(R.string.color_chooser_title)
                .customView(root, false)
                .positiveText(R.string.color_chooser_select)
                .negativeText(R.string.action_cancel)
                .neutralText(R.string.color_chooser_custom)
                .autoDismiss(false)
                .onPositive((d, which) -> {
                    // The alpha byte is forced to FF, so the saved colour is always opaque,
                    // whatever the custom alpha.
                    int color = selectedColor() | 0xFF000000;
                    ThemeStore.saveColors(color, color);
                    dismiss();
                })
                .onNegative((d, which) -> dismiss())
                .onNeutral(new CallbackBridge(11, this))
                .build();
        // Applies the stored mode to the new views before the dialog first shows.
        refreshViews();
        return dialog;
    }

    private View buildCustomFrame(Context context, float dp) {
        LinearLayout frame = new LinearLayout(context);
        frame.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * dp);
        frame.setPadding(pad, 0, pad, 0);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        colorPreview = new View(context);
        row.addView(colorPreview, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
        hexText = new EditText(context);
        // The hex field takes at most 8 characters.
        hexText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        hexText.setSingleLine(true);
        row.addView(hexText, new LinearLayout.LayoutParams(0, -2, 1));
        frame.addView(row);
        ColorSeekListener listener = new ColorSeekListener(this);
        alphaValue = new TextView(context);
        alphaSeek = bar(context, frame, "A", alphaValue, listener);
        redValue = new TextView(context);
        redSeek = bar(context, frame, "R", redValue, listener);
        greenValue = new TextView(context);
        greenSeek = bar(context, frame, "G", greenValue, listener);
        blueValue = new TextView(context);
        blueSeek = bar(context, frame, "B", blueValue, listener);
        alphaSeekBar = alphaSeek;
        redSeekBar = redSeek;
        greenSeekBar = greenSeek;
        blueSeekBar = blueSeek;
        alphaValueText = alphaValue;
        if (!builder.mAllowUserCustomAlpha) {
            ((View) alphaSeek.getParent()).setVisibility(View.GONE);
            alphaSeek.setVisibility(View.GONE);
        }
        hexText.addTextChangedListener(new FeedbackTextWatcher(1, this));
        return frame;
    }

    private SeekBar bar(Context context, LinearLayout frame, String label, TextView value, ColorSeekListener listener) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(context);
        name.setText(label);
        row.addView(name);
        SeekBar seek = new SeekBar(context);
        // Each bar spans one channel's range of 0 to 255.
        seek.setMax(255);
        seek.setOnSeekBarChangeListener(listener);
        row.addView(seek, new LinearLayout.LayoutParams(0, -2, 1));
        row.addView(value);
        frame.addView(row);
        return seek;
    }

    /** Main colours, each with shades from light to dark. */
    private void buildColors() {
        topColors = new int[]{0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF009688,
                0xFF4CAF50, 0xFFFF9800, 0xFF795548, 0xFF607D8B, 0xFF698CF6, 0xFF212121};
        // Factors above 1 lighten by dividing saturation, others darken by scaling brightness; 1.0
        // gives the main colour back.
        float[] factors = {1.6f, 1.3f, 1.0f, 0.8f, 0.6f};
        subColors = new int[topColors.length][factors.length];
        for (int i = 0; i < topColors.length; i++) {
            for (int j = 0; j < factors.length; j++) {
                subColors[i][j] = shade(topColors[i], factors[j]);
            }
        }
    }

    private static int shade(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Example: factor 1.6 turns saturation 0.8 into 0.5; factor 0.6 turns brightness 0.9 into
        // 0.54.
        if (factor > 1f) hsv[1] = hsv[1] / factor; else hsv[2] = hsv[2] * factor;
        return Color.HSVToColor(hsv);
    }

    /** Shows the grid or the custom part, and re-reads the selection into the views. */
    public void refreshViews() {
        boolean custom = isCustom();
        // The views are null until onCreateDialog has built them, and until then they are skipped.
        if (grid != null) {
            grid.setVisibility(custom ? View.GONE : View.VISIBLE);
            ((ChoiceListAdapter) grid.getAdapter()).notifyDataSetChanged();
        }
        if (customFrame != null) customFrame.setVisibility(custom ? View.VISIBLE : View.GONE);
        // The preview shows the edited colour in custom mode and the selected preset otherwise.
        if (colorPreview != null) colorPreview.setBackgroundColor(custom ? customColor : selectedColor());
    }

    /** The neutral button ("Custom", then "Presets"): switches between the presets and the custom colour. */
    public void s(MaterialDialog dialog) {
        boolean custom = !isCustom();
        requireArguments().putBoolean("in_custom", custom);
        dialog.getActionButton(DialogAction.NEUTRAL).setText(custom ? R.string.color_chooser_presets : R.string.color_chooser_custom);
        if (custom) {
            // Entering custom mode starts from the current selection: colour 0xFF102030 gives hex
            // 102030 and bars 16, 32, 48; the alpha bar is left as it was.
            customColor = selectedColor();
            hexText.setText(String.format("%06X", 0xFFFFFF & customColor));
            redSeek.setProgress(Color.red(customColor));
            greenSeek.setProgress(Color.green(customColor));
            blueSeek.setProgress(Color.blue(customColor));
        }
        refreshViews();
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof String)) return;
        // The position is the number before the first colon of the tag; views without a string tag
        // are ignored.
        int position = Integer.parseInt(((String) tag).split(":")[0]);
        // In the shade view a tap picks a shade; otherwise it picks a main colour, clears the
        // shade and switches to that colour's shades.
        if (hasSubColors()) {
            selectShade(position);
        } else {
            selectPrimaryColor(position);
            selectShade(-1);
            requireArguments().putBoolean("in_sub", true);
        }
        refreshViews();
    }

    /** A long tap on a shade goes back to the main colours. */
    @Override
    public boolean onLongClick(View view) {
        // Works only while shades are shown; otherwise it returns false, which leaves the long tap
        // unconsumed.
        if (hasSubColors()) {
            requireArguments().putBoolean("in_sub", false);
            refreshViews();
            return true;
        }
        return false;
    }
}

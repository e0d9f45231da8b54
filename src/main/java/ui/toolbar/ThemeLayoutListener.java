/*
 * Applies theme tinting when a view tree finishes a layout pass. Mode 0 comes from
 * BackgroundTask.tintPopup: target is the activity and data is a popup's ListView, and the check
 * boxes and radio buttons of each menu row are tinted. Any other mode treats target as a ViewGroup
 * and data as a content description, and tints the first matching image view. Mode 0 unregisters
 * itself after one pass. The other mode keeps listening until a match is found.
 */
package ui.toolbar;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.view.menu.ListMenuItemView;
import androidx.appcompat.widget.AppCompatImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import theme.ViewUtils;

import yyzd.musicplayer.ui.activity.ToolbarActivity;
import yyzd.musicplayer.util.ColorUtils;

public final class ThemeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final KeyEvent.Callback target;
    public final Object data;
    public final int themeColor;

    /**
     * target and data must fit the mode, because onGlobalLayout casts them without checks.
     */
    public ThemeLayoutListener(KeyEvent.Callback target, Object data, int themeColor, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = data;
        this.themeColor = themeColor;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0: {
                ListView listView = (ListView) data;

                // Row controls live in private ListMenuItemView fields, so they are reached
                // through reflection; a missing field ends tinting for every row.
                try {
                    Field checkBoxField = ListMenuItemView.class.getDeclaredField("mCheckBox");
                    checkBoxField.setAccessible(true);
                    Field radioButtonField = ListMenuItemView.class.getDeclaredField("mRadioButton");
                    radioButtonField.setAccessible(true);
                    // darkBackground is true when the theme's window background color is not
                    // light, which lets the tint helpers adapt their colors to it.
                    boolean darkBackground = !ColorUtils.isLightColor(com.bumptech.glide.AppHelpers.getThemeColor(
                            (ToolbarActivity) target, android.R.attr.windowBackground, 0));

                    // Only rows laid out at this moment are children, so rows that are not
                    // attached are not tinted.
                    for (int i = 0; i < listView.getChildCount(); i++) {
                        View child = listView.getChildAt(i);
                        if (child instanceof ListMenuItemView) {
                            ListMenuItemView itemView = (ListMenuItemView) child;
                            CheckBox checkBox = (CheckBox) checkBoxField.get(itemView);
                            if (checkBox != null) {
                                ViewUtils.tintCheckBox(checkBox, themeColor, darkBackground);
                                // The background is removed after tinting so that only the tinted
                                // button drawable shows.
                                checkBox.setBackground(null);
                            }

                            RadioButton radioButton =
                                    (RadioButton) radioButtonField.get(itemView);
                            if (radioButton != null) {
                                ViewUtils.tintRadioButton(radioButton, themeColor, darkBackground);
                                radioButton.setBackground(null);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This is outside the try, so the listener is removed even when reflection fails,
                // and rows laid out later are not tinted.
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            }
            default: {
                ArrayList<View> matches = new ArrayList<>();
                String description = (String) data;
                ViewGroup group = (ViewGroup) target;
                // 2: match views by content description
                group.findViewsWithText(matches, description, 2);
                if (!matches.isEmpty()) {
                    // Only the first match is tinted, and it must be an AppCompatImageView or the
                    // cast throws.
                    AppCompatImageView imageView = (AppCompatImageView) matches.get(0);
                    imageView.setImageDrawable(ViewUtils.tintDrawable(imageView.getDrawable(), themeColor));
                    // Without a match the listener stays registered and searches again after every
                    // layout.
                    group.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                break;
            }
        }
    }
}

// Replacement for material-dialogs 0.9.6.0 (com.afollestad.material-dialogs:core) MaterialDialog and
// its Builder and callback interfaces. The real library is built on the old android.support
// libraries; this one builds the dialog on AppCompatDialog with a LinearLayout made in code: title,
// content (with an indeterminate spinner or a horizontal bar for progress dialogs), custom view,
// input field, a list (plain, single choice or multi choice) and up to three action buttons whose
// clicks fire the callbacks and then dismiss the dialog (unless autoDismiss(false)). Holds only what
// the app's code calls.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Collection;

public class MaterialDialog extends AppCompatDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface ListCallbackSingleChoice {
        /** Returns true to accept the choice. */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    protected final Builder builder;
    private final TextView content;
    private EditText input;
    private ListView list;
    private Button positiveButton;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context ctx = getContext();
        int pad = dp(24);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, pad, 0, dp(8));
        if (builder.backgroundColor != null) {
            root.setBackgroundColor(builder.backgroundColor);
        }

        if (builder.title != null) {
            TextView title = new TextView(ctx);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(builder.titleGravity == GravityEnum.CENTER ? Gravity.CENTER_HORIZONTAL
                    : builder.titleGravity == GravityEnum.END ? Gravity.END : Gravity.START);
            if (builder.titleColor != null) {
                title.setTextColor(builder.titleColor);
            }
            title.setPadding(pad, 0, pad, dp(16));
            root.addView(title, matchWrap(0));
        }

        // The content line always exists so callers can change it later (getContentView).
        content = new TextView(ctx);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.setText(builder.content);
        content.setVisibility(TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE);
        if (builder.contentColor != null) {
            content.setTextColor(builder.contentColor);
        }
        if (builder.progress && builder.indeterminate) {
            // Spinner with the content beside it.
            LinearLayout row = new LinearLayout(ctx);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, 0, pad, dp(16));
            row.addView(tinted(new ProgressBar(ctx)));
            content.setPadding(dp(16), 0, 0, 0);
            row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(row, matchWrap(0));
        } else {
            ScrollView scroll = new ScrollView(ctx);
            content.setPadding(pad, 0, pad, dp(16));
            scroll.addView(content);
            root.addView(scroll, matchWrap(1));
            if (builder.progress) {
                ProgressBar bar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(builder.progressMax);
                bar.setPadding(pad, 0, pad, dp(16));
                root.addView(tinted(bar), matchWrap(0));
            }
        }

        if (builder.customView != null) {
            View custom = builder.customView;
            if (builder.wrapCustomViewInScroll) {
                ScrollView scroll = new ScrollView(ctx);
                scroll.addView(custom);
                custom = scroll;
            }
            root.addView(custom, matchWrap(1));
        }

        if (builder.inputCallback != null) {
            input = new EditText(ctx);
            input.setHint(builder.inputHint);
            input.setText(builder.inputPrefill);
            if (builder.widgetColor != null) {
                input.setBackgroundTintList(ColorStateList.valueOf(builder.widgetColor));
            }
            LinearLayout.LayoutParams lp = matchWrap(0);
            lp.setMargins(pad, 0, pad, dp(8));
            root.addView(input, lp);
        }

        if (builder.items != null) {
            list = new ListView(ctx);
            int layout = builder.listCallbackSingleChoice != null ? android.R.layout.simple_list_item_single_choice
                    : builder.listCallbackMultiChoice != null ? android.R.layout.simple_list_item_multiple_choice
                    : android.R.layout.simple_list_item_1;
            list.setAdapter(new ArrayAdapter<CharSequence>(ctx, layout, builder.items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = (TextView) super.getView(position, convertView, parent);
                    if (builder.itemsColor != null) {
                        row.setTextColor(builder.itemsColor);
                    }
                    if (builder.widgetColor != null && row instanceof CheckedTextView) {
                        ((CheckedTextView) row).setCheckMarkTintList(ColorStateList.valueOf(builder.widgetColor));
                    }
                    return row;
                }
            });
            // Checks are set after the adapter, which clears them.
            if (builder.listCallbackSingleChoice != null) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (builder.selectedIndex >= 0) {
                    list.setItemChecked(builder.selectedIndex, true);
                }
            } else if (builder.listCallbackMultiChoice != null) {
                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                if (builder.selectedIndices != null) {
                    for (Integer index : builder.selectedIndices) {
                        list.setItemChecked(index, true);
                    }
                }
            }
            list.setOnItemClickListener(this);
            root.addView(list, matchWrap(1));
        }

        CharSequence positiveText = builder.positiveText;
        if (positiveText == null && input != null) {
            positiveText = ctx.getText(android.R.string.ok);
        }
        if (positiveText != null || builder.negativeText != null || builder.neutralText != null) {
            LinearLayout bar = new LinearLayout(ctx);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setPadding(dp(8), 0, dp(8), 0);
            addButton(bar, builder.neutralText, DialogAction.NEUTRAL, builder.neutralColor);
            bar.addView(new View(ctx), new LinearLayout.LayoutParams(0, 0, 1));
            addButton(bar, builder.negativeText, DialogAction.NEGATIVE, builder.negativeColor);
            positiveButton = addButton(bar, positiveText, DialogAction.POSITIVE, builder.positiveColor);
            root.addView(bar, matchWrap(0));
        }

        if (input != null && !builder.inputAllowEmpty) {
            // Without empty input allowed, the positive button works only while there is text.
            positiveButton.setEnabled(input.length() > 0);
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    positiveButton.setEnabled(s.length() > 0);
                }
            });
        }

        setContentView(root);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
    }

    /** The content text line. */
    public final TextView getContentView() {
        return content;
    }

    public final View getCustomView() {
        return builder.customView;
    }

    /** The button of that action, or null when the dialog has none. */
    public final Button getActionButton(DialogAction which) {
        // In material-dialogs every action button always exists and is only hidden when unused, so
        // getActionButton never gives null there. Here a button is made only for an action with
        // text (forced to OK for the positive one when there is an input field), so
        // findViewWithTag gives null for any other action.
        return getWindow().getDecorView().findViewWithTag(which);
    }

    @Override
    public void onClick(View v) {
        DialogAction which = (DialogAction) v.getTag();
        switch (which) {
            case POSITIVE:
                if (builder.onPositiveCallback != null) {
                    builder.onPositiveCallback.onClick(this, which);
                }
                if (builder.inputCallback != null) {
                    builder.inputCallback.onInput(this, input.getText());
                }
                if (builder.listCallbackSingleChoice != null) {
                    int index = list.getCheckedItemPosition();
                    builder.listCallbackSingleChoice.onSelection(this, null, index,
                            index >= 0 ? builder.items.get(index) : null);
                }
                if (builder.listCallbackMultiChoice != null) {
                    sendMultiChoice();
                }
                break;
            case NEGATIVE:
                if (builder.onNegativeCallback != null) {
                    builder.onNegativeCallback.onClick(this, which);
                }
                break;
            default:
                if (builder.onNeutralCallback != null) {
                    builder.onNeutralCallback.onClick(this, which);
                }
                break;
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CharSequence text = builder.items.get(position);
        if (builder.listCallback != null) {
            builder.listCallback.onSelection(this, view, position, text);
            // In the library a plain list dismisses only when autoDismiss is on, and it does so
            // before calling the list callback. Here the callback runs first and the dialog is
            // always dismissed, whatever autoDismiss says.
            dismiss();
        } else if (builder.listCallbackSingleChoice != null && builder.positiveText == null) {
            // With no positive button the row itself confirms; a refused choice restores the old one.
            if (builder.listCallbackSingleChoice.onSelection(this, view, position, text)) {
                dismiss();
            } else if (builder.selectedIndex >= 0) {
                list.setItemChecked(builder.selectedIndex, true);
            } else {
                list.setItemChecked(position, false);
            }
        }
        // Multi choice (and single choice with a positive button) only toggles the row here.
    }

    private void sendMultiChoice() {
        SparseBooleanArray checked = list.getCheckedItemPositions();
        ArrayList<Integer> indices = new ArrayList<>();
        for (int i = 0; i < builder.items.size(); i++) {
            if (checked.get(i)) {
                indices.add(i);
            }
        }
        CharSequence[] texts = new CharSequence[indices.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = builder.items.get(indices.get(i));
        }
        builder.listCallbackMultiChoice.onSelection(this, indices.toArray(new Integer[0]), texts);
    }

    private Button addButton(LinearLayout bar, CharSequence text, DialogAction which, ColorStateList color) {
        if (text == null) {
            return null;
        }
        Button button = new Button(getContext(), null, android.R.attr.buttonBarButtonStyle);
        button.setText(text);
        button.setTag(which);
        if (color != null) {
            button.setTextColor(color);
        }
        if (builder.buttonRippleColor != null) {
            button.setBackground(new RippleDrawable(ColorStateList.valueOf(builder.buttonRippleColor), null,
                    new ColorDrawable(Color.WHITE)));
        }
        button.setOnClickListener(this);
        bar.addView(button);
        return button;
    }

    private ProgressBar tinted(ProgressBar bar) {
        if (builder.widgetColor != null) {
            ColorStateList tint = ColorStateList.valueOf(builder.widgetColor);
            bar.setIndeterminateTintList(tint);
            bar.setProgressTintList(tint);
        }
        return bar;
    }

    private static LinearLayout.LayoutParams matchWrap(float weight) {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight);
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected GravityEnum titleGravity = GravityEnum.START;
        protected CharSequence content;
        protected ArrayList<CharSequence> items;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected CharSequence neutralText;
        protected SingleButtonCallback onPositiveCallback;
        protected SingleButtonCallback onNegativeCallback;
        protected SingleButtonCallback onNeutralCallback;
        public ListCallback listCallback;
        public ListCallbackSingleChoice listCallbackSingleChoice;
        public ListCallbackMultiChoice listCallbackMultiChoice;
        protected int selectedIndex = -1;
        public Integer[] selectedIndices;
        protected CharSequence inputHint;
        protected CharSequence inputPrefill;
        protected boolean inputAllowEmpty;
        protected InputCallback inputCallback;
        protected boolean progress;
        protected boolean indeterminate;
        protected int progressMax;
        protected View customView;
        protected boolean wrapCustomViewInScroll;
        protected boolean autoDismiss = true;
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected DialogInterface.OnDismissListener dismissListener;
        // Colours stay null until set; unset ones keep the theme's look.
        protected Integer titleColor;
        protected Integer contentColor;
        protected Integer itemsColor;
        protected Integer widgetColor;
        protected Integer backgroundColor;
        protected Integer buttonRippleColor;
        protected ColorStateList positiveColor;
        protected ColorStateList negativeColor;
        protected ColorStateList neutralColor;

        public Builder(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleGravity(GravityEnum gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(Collection<?> collection) {
            items = new ArrayList<>();
            for (Object item : collection) {
                items.add(item.toString());
            }
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            this.listCallbackSingleChoice = null;
            this.listCallbackMultiChoice = null;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.listCallback = null;
            this.listCallbackSingleChoice = callback;
            this.listCallbackMultiChoice = null;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            this.positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder negativeText(int negativeRes) {
            this.negativeText = context.getText(negativeRes);
            return this;
        }

        public Builder neutralText(int neutralRes) {
            this.neutralText = context.getText(neutralRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegativeCallback = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutralCallback = callback;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputAllowEmpty = allowEmptyInput;
            this.inputCallback = callback;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        public Builder autoDismiss(boolean dismiss) {
            this.autoDismiss = dismiss;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder itemsColor(int color) {
            this.itemsColor = color;
            return this;
        }

        public Builder widgetColor(int color) {
            this.widgetColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder buttonRippleColor(int color) {
            this.buttonRippleColor = color;
            return this;
        }

        public Builder positiveColor(ColorStateList colorStateList) {
            this.positiveColor = colorStateList;
            return this;
        }

        public Builder negativeColor(ColorStateList colorStateList) {
            this.negativeColor = colorStateList;
            return this;
        }

        public Builder neutralColor(ColorStateList colorStateList) {
            this.neutralColor = colorStateList;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Binds the privacy dialog's layout: agree and reject labels, tip and content text, and a
 * SmoothCheckBox in its own row. inflate creates the layout, measured against an optional parent,
 * and adds it to that parent only on request. bind then collects the views by id into final
 * fields.
 */
package com.solvenex.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solvenex.base.R;
import com.solvenex.base.views.SmoothCheckBox;

/**
 * View binding for layout dialog_privacy.
 */
public final class DialogPrivacyBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, while the child views are public fields.
     */
    private final LinearLayout rootView;
    public final TextView agreeButton;
    public final SmoothCheckBox checkBox;
    public final LinearLayout checkLayout;
    public final TextView contentText;
    public final TextView rejectButton;
    public final TextView tipsText;

    private DialogPrivacyBinding(LinearLayout rootView, TextView agreeButton, SmoothCheckBox checkBox,
                                 LinearLayout checkLayout, TextView contentText, TextView rejectButton,
                                 TextView tipsText) {
        this.rootView = rootView;
        this.agreeButton = agreeButton;
        this.checkBox = checkBox;
        this.checkLayout = checkLayout;
        this.contentText = contentText;
        this.rejectButton = rejectButton;
        this.tipsText = tipsText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPrivacyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params but not attached here, so the addView below
        // attaches the view exactly once.
        View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; the one-argument inflate
            // passes null and false, so it never gets here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPrivacyBinding bind(View rootView) {
        // No id is checked here. A missing view leaves its field null, and a view of another type
        // fails its implicit cast to the parameter type at this call.
        return new DialogPrivacyBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.agree_button),
                rootView.findViewById(R.id.check_box),
                rootView.findViewById(R.id.check_layout),
                rootView.findViewById(R.id.content_text),
                rootView.findViewById(R.id.reject_button),
                rootView.findViewById(R.id.tips_text));
    }
}

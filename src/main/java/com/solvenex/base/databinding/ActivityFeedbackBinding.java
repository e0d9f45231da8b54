/*
 * Binds the feedback screen's layout, which has three type labels, a submit label and two text
 * inputs, all of them required. bind looks up each id in a fixed order and throws on the first one
 * missing. It then passes the found views to the constructor in that same order, cast to their
 * widget types.
 */
package com.solvenex.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenex.base.R;

public final class ActivityFeedbackBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView tvType1;
    public final TextView tvType2;
    public final TextView tvType3;
    public final TextView tvSubmit;
    public final EditText etTitle;
    public final EditText etContent;

    private ActivityFeedbackBinding(ConstraintLayout root, TextView tvType1, TextView tvType2, TextView tvType3,
                                    TextView tvSubmit, EditText etTitle, EditText etContent) {
        this.root = root;
        this.tvType1 = tvType1;
        this.tvType2 = tvType2;
        this.tvType3 = tvType3;
        this.tvSubmit = tvSubmit;
        this.etTitle = etTitle;
        this.etContent = etContent;
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_feedback, null, false));
    }

    public static ActivityFeedbackBinding bind(View view) {
        // The order of this array must match the indexes used below: 0 to 2 are the type labels, 3
        // is submit, 4 is the title input and 5 is the content input.
        int[] ids = {R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.tv_submit, R.id.et_title, R.id.et_content};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findViewById searches the whole subtree, the root view itself included.
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                // The first absent id wins: if both tv_type2 and et_title are missing, the message
                // names tv_type2.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // These casts throw ClassCastException if the layout uses another widget class for one of
        // the ids or if the root is not a ConstraintLayout.
        return new ActivityFeedbackBinding((ConstraintLayout) view, (TextView) views[0], (TextView) views[1],
                (TextView) views[2], (TextView) views[3], (EditText) views[4], (EditText) views[5]);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}

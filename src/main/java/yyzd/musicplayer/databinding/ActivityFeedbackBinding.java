/*
 * Binds the feedback form: three option texts, the content and contact inputs and the submit
 * button. inflate creates the layout and optionally attaches it, then bind looks up each child in
 * a fixed order. bind stops at the first child that is absent and throws with that ID's resource
 * name; only when all six exist does the private constructor store them.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import yyzd.musicplayer.R;

/**
 * View binding of activity_feedback_form.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView option1;
    public final TextView option2;
    public final TextView option3;
    public final EditText contentInput;
    public final EditText contactInput;
    public final TextView submitButton;

    private ActivityFeedbackBinding(LinearLayout rootView, TextView option1, TextView option2, TextView option3, EditText contentInput, EditText contactInput, TextView submitButton) {
        this.rootView = rootView;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.contentInput = contentInput;
        this.contactInput = contactInput;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attach false and added by hand afterwards, so parent only
     * supplies layout params; attachToParent true needs a non-null parent or addView throws.
     */
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_feedback_form, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityFeedbackBinding bind(View rootView) {
        // id is reassigned before each lookup so missing receives the ID that just failed; e.g. if
        // content_input is absent, the three options are found and the error names content_input.
        int id;
        id = R.id.option1;
        TextView option1 = ViewBindings.findChildViewById(rootView, id);
        if (option1 == null) return missing(rootView, id);
        id = R.id.option2;
        TextView option2 = ViewBindings.findChildViewById(rootView, id);
        if (option2 == null) return missing(rootView, id);
        id = R.id.option3;
        TextView option3 = ViewBindings.findChildViewById(rootView, id);
        if (option3 == null) return missing(rootView, id);
        id = R.id.content_input;
        EditText contentInput = ViewBindings.findChildViewById(rootView, id);
        if (contentInput == null) return missing(rootView, id);
        id = R.id.contact_input;
        EditText contactInput = ViewBindings.findChildViewById(rootView, id);
        if (contactInput == null) return missing(rootView, id);
        id = R.id.submit_button;
        TextView submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) return missing(rootView, id);
        // The root is cast without a check; a root that is not a LinearLayout throws
        // ClassCastException after all children were found.
        return new ActivityFeedbackBinding((LinearLayout) rootView, option1, option2, option3, contentInput, contactInput, submitButton);
    }

    /**
     * Declared to return a binding only so bind can write return missing(...); it always throws
     * NullPointerException and never returns.
     */
    private static ActivityFeedbackBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the splash screen's progress indicator and tip text under a FrameLayout root. inflate
 * builds the layout, attaching it only on request, and bind checks both children before building
 * the binding.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import yyzd.musicplayer.R;

/**
 * View binding of activity_splash: a FrameLayout root with the load indicator and its tip text.
 */
public final class ActivitySplashBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ProgressBar progressIndicator;
    public final TextView tipText;

    private ActivitySplashBinding(FrameLayout rootView, ProgressBar progressIndicator, TextView tipText) {
        this.rootView = rootView;
        this.progressIndicator = progressIndicator;
        this.tipText = tipText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Needs a non-null parent when attachToParent is true, since addView is called on it.
     */
    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView) {
        // id starts at progress_indicator and moves to tip_text only once the indicator is found,
        // so the message below always names the first missing view.
        int id = R.id.progress_indicator;
        ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
        if (progressIndicator != null) {
            id = R.id.tip_text;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText != null) {
                return new ActivitySplashBinding((FrameLayout) rootView, progressIndicator, tipText);
            }
        }
        // Falls through here when either lookup returned null; success returns from inside the
        // ifs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

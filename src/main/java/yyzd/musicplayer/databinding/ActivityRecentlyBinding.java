/*
 * Binds the recently played screen's list and its empty-state text under a LinearLayout root.
 * inflate creates and optionally attaches the layout, then bind checks recycler_view and then
 * empty_view. bind throws with the missing view's resource name before any binding is built.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import yyzd.musicplayer.R;

/**
 * View binding of activity_recently.
 */
public final class ActivityRecentlyBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    private ActivityRecentlyBinding(LinearLayout rootView, RecyclerView recyclerView, TextView emptyView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRecentlyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent; the layout is added after inflation so that
     * parent still supplies layout params when it is not attached.
     */
    public static ActivityRecentlyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_recently, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityRecentlyBinding bind(View rootView) {
        int id;
        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) return missing(rootView, id);
        id = R.id.empty_view;
        TextView emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView == null) return missing(rootView, id);
        return new ActivityRecentlyBinding((LinearLayout) rootView, recyclerView, emptyView);
    }

    /**
     * Always throws; the binding return type only lets bind write return missing(...). If both
     * views are absent, only recycler_view is reported, since it is checked first.
     */
    private static ActivityRecentlyBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the search screen: start and end icons around the query input, an ad frame, the result
 * list and empty text. bind resolves the six children in that order, and each absent view ends the
 * lookup with a NullPointerException naming its resource ID. As a result the private constructor
 * only receives non-null views. inflate builds the layout and optionally attaches it before
 * binding.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import yyzd.musicplayer.R;

/**
 * View binding of activity_search.
 */
public final class ActivitySearchBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView startIcon;
    public final EditText searchInput;
    public final ImageView endIcon;
    public final FrameLayout adContainer;
    public final RecyclerView recyclerView;
    public final TextView emptyText;

    private ActivitySearchBinding(LinearLayout rootView, ImageView startIcon, EditText searchInput, ImageView endIcon, FrameLayout adContainer, RecyclerView recyclerView, TextView emptyText) {
        this.rootView = rootView;
        this.startIcon = startIcon;
        this.searchInput = searchInput;
        this.endIcon = endIcon;
        this.adContainer = adContainer;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false and adds the root itself when attachToParent is true; parent must
     * then be non-null.
     */
    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivitySearchBinding bind(View rootView) {
        // id tracks the ID under test so missing can report it; e.g. with end_icon absent, the
        // icons before it are found, the error names end_icon and the later views are never looked
        // up.
        int id;
        id = R.id.start_icon;
        ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
        if (startIcon == null) return missing(rootView, id);
        id = R.id.search_input;
        EditText searchInput = ViewBindings.findChildViewById(rootView, id);
        if (searchInput == null) return missing(rootView, id);
        id = R.id.end_icon;
        ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
        if (endIcon == null) return missing(rootView, id);
        id = R.id.ad_container;
        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer == null) return missing(rootView, id);
        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) return missing(rootView, id);
        id = R.id.empty_text;
        TextView emptyText = ViewBindings.findChildViewById(rootView, id);
        if (emptyText == null) return missing(rootView, id);
        // The root cast runs only after all six lookups succeed; a root that is not a LinearLayout
        // throws ClassCastException.
        return new ActivitySearchBinding((LinearLayout) rootView, startIcon, searchInput, endIcon, adContainer, recyclerView, emptyText);
    }

    /**
     * Never returns normally; the return type exists only so bind can write return missing(...).
     */
    private static ActivitySearchBinding missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

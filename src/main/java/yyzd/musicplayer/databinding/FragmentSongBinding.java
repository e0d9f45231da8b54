/*
 * Binds the fragment_song layout under a LinearLayout root: two header TextViews, a FrameLayout, a
 * FastScrollRecyclerView and a LinearLayout. Both inflate overloads pass the inflated root to
 * bind. bind searches for the five children in a fixed order and returns a binding only when every
 * one of them exists, so no field of an instance is null. When a lookup fails, the first missing
 * id is named in a NullPointerException.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import yyzd.musicplayer.R;
import yyzd.musicplayer.ui.widget.fastcroll_recyclerview.FastScrollRecyclerView;

/** View binding of layout fragment_song. */
public final class FragmentSongBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView headerSearch;
    public final TextView headerPermission;
    public final FrameLayout adContainer;
    public final FastScrollRecyclerView fastScrollRecyclerView;
    public final LinearLayout emptyLayout;

    public FragmentSongBinding(LinearLayout rootView, TextView headerSearch, TextView headerPermission,
            FrameLayout adContainer, FastScrollRecyclerView fastScrollRecyclerView,
            LinearLayout emptyLayout) {
        this.rootView = rootView;
        this.headerSearch = headerSearch;
        this.headerPermission = headerPermission;
        this.adContainer = adContainer;
        this.fastScrollRecyclerView = fastScrollRecyclerView;
        this.emptyLayout = emptyLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSongBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always uses attachToRoot false. The root is added to parent here only when
     * attachToParent is true, and that path requires a non-null parent.
     */
    public static FragmentSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_song, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSongBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first writes its id, then searches below the root, then breaks out if
        // nothing was found. The id left behind after a break is therefore the one to report. For
        // example, if the header views and ad_container are present but fast_scroll_recycler_view
        // is not, that id is reported and empty_layout is never searched.
        missingId: {
            id = R.id.header_search;
            TextView headerSearch = ViewBindings.findChildViewById(rootView, id);
            if (headerSearch == null) break missingId;
            id = R.id.header_permission;
            TextView headerPermission = ViewBindings.findChildViewById(rootView, id);
            if (headerPermission == null) break missingId;
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            id = R.id.fast_scroll_recycler_view;
            // The local named list becomes the fastScrollRecyclerView field.
            FastScrollRecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) break missingId;
            id = R.id.empty_layout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) break missingId;
            // The cast throws ClassCastException unless the root is a LinearLayout. It runs only
            // after all five children are found.
            return new FragmentSongBinding((LinearLayout) rootView, headerSearch, headerPermission,
                    adContainer, list, emptyLayout);
        }
        // The stored id is turned back into its resource name so the exception says which view was
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

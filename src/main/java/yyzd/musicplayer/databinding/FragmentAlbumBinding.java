/*
 * Binds the fragment_album layout: a RelativeLayout root that holds a FastScrollRecyclerView and a
 * LinearLayout named emptyLayout. The inflate overloads end in bind, which looks up both children
 * and fails with the missing view's resource name, so an instance always has both fields set.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import yyzd.musicplayer.R;
import yyzd.musicplayer.ui.widget.fastcroll_recyclerview.FastScrollRecyclerView;

/** View binding of layout fragment_album. */
public final class FragmentAlbumBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final FastScrollRecyclerView fastScrollRecyclerView;
    public final LinearLayout emptyLayout;

    public FragmentAlbumBinding(RelativeLayout rootView, FastScrollRecyclerView fastScrollRecyclerView, LinearLayout emptyLayout) {
        this.rootView = rootView;
        this.fastScrollRecyclerView = fastScrollRecyclerView;
        this.emptyLayout = emptyLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation is always detached, and this method adds the view itself when attachToParent is
     * true. That case needs a non-null parent.
     */
    public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAlbumBinding bind(@NonNull View rootView) {
        int id;
        // id is recorded before each search, so when the block is left early, id names the first
        // child that was not found. For example, if the list exists but empty_layout does not,
        // empty_layout is reported.
        missingId: {
            id = R.id.fast_scroll_recycler_view;
            FastScrollRecyclerView fastScrollRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (fastScrollRecyclerView == null) {
                break missingId;
            }
            id = R.id.empty_layout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            // This cast throws ClassCastException if the root of the bound view is not a
            // RelativeLayout.
            return new FragmentAlbumBinding((RelativeLayout) rootView, fastScrollRecyclerView, emptyLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds layout fragment_genre. inflate builds the tree, optionally attaching it to a parent, and
 * bind wraps the RelativeLayout root and the FastScrollRecyclerView with id
 * fast_scroll_recycler_view.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import yyzd.musicplayer.ui.widget.fastcroll_recyclerview.FastScrollRecyclerView;

public final class FragmentGenreBinding implements ViewBinding {
    public final FastScrollRecyclerView fastScrollRecyclerView;
    public final RelativeLayout rootLayout;

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public FragmentGenreBinding(RelativeLayout rootLayout, FastScrollRecyclerView fastScrollRecyclerView) {
        this.rootLayout = rootLayout;
        this.fastScrollRecyclerView = fastScrollRecyclerView;
    }

    public static FragmentGenreBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(yyzd.musicplayer.R.layout.fragment_genre, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGenreBinding bind(View rootView) {
        // findViewById returns null when no view has this id, and nothing checks the result, so a
        // layout without the list still binds, with a null fastScrollRecyclerView.
        FastScrollRecyclerView list = rootView.findViewById(yyzd.musicplayer.R.id.fast_scroll_recycler_view);
        return new FragmentGenreBinding((RelativeLayout) rootView, list);
    }
}

/*
 * Binds layout fragment_artist. inflate builds the view tree, and bind finds the
 * FastScrollRecyclerView with id fast_scroll_recycler_view under the root. A missing list makes
 * bind throw NullPointerException with the id's resource name. getRoot returns the RelativeLayout
 * root.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import yyzd.musicplayer.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import yyzd.musicplayer.ui.widget.fastcroll_recyclerview.FastScrollRecyclerView;

public final class FragmentArtistBinding implements ViewBinding {
    public final FastScrollRecyclerView fastScrollRecyclerView;
    public final RelativeLayout rootLayout;

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public FragmentArtistBinding(RelativeLayout rootLayout, FastScrollRecyclerView fastScrollRecyclerView) {
        this.rootLayout = rootLayout;
        this.fastScrollRecyclerView = fastScrollRecyclerView;
    }

    public static FragmentArtistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentArtistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching inside inflate would return the parent rather than the new root, so the parent
        // only supplies layout params and the attach happens below. attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_artist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentArtistBinding bind(View rootView) {
        int id;
        // id is set before the lookup, so the error path after the block can name the missing
        // view.
        missingId: {
            id = R.id.fast_scroll_recycler_view;
            FastScrollRecyclerView fastScrollRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (fastScrollRecyclerView == null) {
                break missingId;
            }
            // The cast throws ClassCastException unless the layout's root is a RelativeLayout.
            return new FragmentArtistBinding((RelativeLayout) rootView, fastScrollRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds layout fragment_folder. inflate builds the tree, optionally attaching it to a parent, and
 * bind wraps the RelativeLayout root and the RecyclerView with id recycler_view.
 */
package yyzd.musicplayer.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentFolderBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public FragmentFolderBinding(RelativeLayout rootLayout, RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    public static FragmentFolderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(yyzd.musicplayer.R.layout.fragment_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFolderBinding bind(View rootView) {
        // findViewById returns null when no view has this id, and nothing checks the result, so
        // the binding can hold a null recyclerView instead of throwing.
        RecyclerView list = rootView.findViewById(yyzd.musicplayer.R.id.recycler_view);
        return new FragmentFolderBinding((RelativeLayout) rootView, list);
    }
}

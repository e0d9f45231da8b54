/*
 * Binds the fragment_playlist layout: a LinearLayout root that holds a TextView, a RecyclerView
 * and a FrameLayout. The inflate overloads delegate to bind, which looks up the three children in
 * order and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import yyzd.musicplayer.R;

/** View binding of layout fragment_playlist. */
public final class FragmentPlaylistBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView button;
    public final RecyclerView recyclerView;
    public final FrameLayout adContainer;

    public FragmentPlaylistBinding(LinearLayout rootView, TextView button, RecyclerView recyclerView, FrameLayout adContainer) {
        this.rootView = rootView;
        this.button = button;
        this.recyclerView = recyclerView;
        this.adContainer = adContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated detached so that parent only contributes layout parameters, and the
     * view is added to parent only when asked. That requires parent to be non-null.
     */
    public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPlaylistBinding bind(@NonNull View rootView) {
        int id;
        // Storing id before each search lets the code after the block report exactly the lookup
        // that failed. For example, if recycler_view is absent, the exception names recycler_view
        // and ad_container is not searched.
        missingId: {
            // The field called button is filled from the create_playlist_button id.
            id = R.id.create_playlist_button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root, and it runs only after all three children
            // were found.
            return new FragmentPlaylistBinding((LinearLayout) rootView, button, recyclerView, adContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds fragment_lrc, a FrameLayout root that holds one LrcView. Because there is only one
 * required child, bind checks that single lookup directly instead of using a labelled block. Every
 * inflate path ends in bind, so the lrcView field of an instance is never null.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import yyzd.musicplayer.R;
import yyzd.musicplayer.lyric.LrcView;

/** View binding of layout fragment_lrc. */
public final class FragmentLrcBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LrcView lrcView;

    public FragmentLrcBinding(FrameLayout rootView, LrcView lrcView) {
        this.rootView = rootView;
        this.lrcView = lrcView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentLrcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with attachToRoot false, so this method decides whether to add it to
     * parent. Passing true without a parent fails at addView.
     */
    public static FragmentLrcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lrc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLrcBinding bind(@NonNull View rootView) {
        int id = R.id.lrc_view;
        LrcView lrcView = ViewBindings.findChildViewById(rootView, id);
        // A missing lrc_view makes bind throw a NullPointerException named after the view's
        // resource name, before the root is cast.
        if (lrcView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentLrcBinding((FrameLayout) rootView, lrcView);
    }
}

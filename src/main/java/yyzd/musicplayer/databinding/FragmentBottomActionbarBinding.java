/*
 * Binds the fragment_bottom_actionbar layout: a cover ImageView, title and artist TextViews, and
 * play and next ImageViews under a LinearLayout root. The private constructor fills every field
 * through ActivityPlayerBinding.req, passing the root and one id each time. As a result, bind only
 * casts the root and constructs the binding, and there is no single-argument inflate.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import yyzd.musicplayer.R;

/** View binding of layout fragment_bottom_actionbar (the now-playing bar). */
public final class FragmentBottomActionbarBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView cover;
    public final TextView title;
    public final TextView artist;
    public final ImageView playButton;
    public final ImageView nextButton;

    /**
     * The lookups run in field order while the object is being built, so anything req raises comes
     * out of bind or inflate before a binding exists.
     */
    private FragmentBottomActionbarBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.cover = ActivityPlayerBinding.req(rootView, R.id.bottom_action_bar_cover);
        this.title = ActivityPlayerBinding.req(rootView, R.id.bottom_title);
        this.artist = ActivityPlayerBinding.req(rootView, R.id.bottom_artist);
        this.playButton = ActivityPlayerBinding.req(rootView, R.id.playbar_play);
        this.nextButton = ActivityPlayerBinding.req(rootView, R.id.playbar_next);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentBottomActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bottom_actionbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBottomActionbarBinding bind(@NonNull View rootView) {
        // The cast needs a LinearLayout root, and it happens before any lookup runs.
        return new FragmentBottomActionbarBinding((LinearLayout) rootView);
    }
}

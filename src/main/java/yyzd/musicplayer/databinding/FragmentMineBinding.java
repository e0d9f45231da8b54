/*
 * Binds the fragment_mine layout: five TextViews and a FrameLayout under a ScrollView root. The
 * private constructor resolves every field through ActivityPlayerBinding.req with the root and the
 * matching mine_ id. inflate and bind therefore only inflate or cast the root and hand it to the
 * constructor. There is no single-argument inflate overload.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import yyzd.musicplayer.R;

/** View binding of layout fragment_mine (the Mine page). */
public final class FragmentMineBinding implements ViewBinding {
    public final ScrollView rootView;
    public final TextView settings;
    public final TextView playerSettings;
    public final TextView feedback;
    public final TextView update;
    public final TextView about;
    public final FrameLayout adContainer;

    /**
     * The fields are looked up in declaration order during construction, so whatever req does for
     * a missing id happens before the binding is returned.
     */
    private FragmentMineBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.settings = ActivityPlayerBinding.req(rootView, R.id.mine_settings);
        this.playerSettings = ActivityPlayerBinding.req(rootView, R.id.mine_player_settings);
        this.feedback = ActivityPlayerBinding.req(rootView, R.id.mine_feedback);
        this.update = ActivityPlayerBinding.req(rootView, R.id.mine_update);
        this.about = ActivityPlayerBinding.req(rootView, R.id.mine_about);
        this.adContainer = ActivityPlayerBinding.req(rootView, R.id.mine_ad_container);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflation is detached, and the root is added to parent only when attachToParent is true,
     * which requires a non-null parent.
     */
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMineBinding bind(@NonNull View rootView) {
        // This cast throws ClassCastException unless the bound view is a ScrollView.
        return new FragmentMineBinding((ScrollView) rootView);
    }
}

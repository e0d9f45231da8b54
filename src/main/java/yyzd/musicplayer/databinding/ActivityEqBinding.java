/*
 * Binds the equalizer screen's switch, tip, band container, gain bar and reset button to fields.
 * Each view is resolved through ActivityPlayerBinding.req, so a missing view fails at construction
 * with its resource name. inflate and bind only prepare the LinearLayout root.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.solvenex.base.views.SwitchButton;
import yyzd.musicplayer.R;

/**
 * View binding of layout activity_eq. The bass-boost bar is the screen's one gain bar, so it is
 * held under both names its callers use (bassBoostSeekBar, preampSeekBar).
 */
public final class ActivityEqBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SwitchButton enableSwitch;
    public final TextView tipText;
    public final LinearLayout bandContainer;
    public final SeekBar bassBoostSeekBar;
    public final SeekBar preampSeekBar;
    public final TextView resetButton;

    private ActivityEqBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.enableSwitch = ActivityPlayerBinding.req(rootView, R.id.eq_switch);
        this.tipText = ActivityPlayerBinding.req(rootView, R.id.eq_tip);
        this.bandContainer = ActivityPlayerBinding.req(rootView, R.id.eq_band_container);
        this.bassBoostSeekBar = ActivityPlayerBinding.req(rootView, R.id.eq_bass_boost);
        // Same SeekBar object as bassBoostSeekBar, not a second view; progress or listeners set
        // through either name act on one bar, and the last listener set wins.
        this.preampSeekBar = bassBoostSeekBar;
        this.resetButton = ActivityPlayerBinding.req(rootView, R.id.eq_reset);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityEqBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout is never attached here, and its root's layout_ attributes
        // are not turned into layout params; the caller attaches the root.
        return bind(inflater.inflate(R.layout.activity_eq, null, false));
    }

    public static ActivityEqBinding bind(@NonNull View rootView) {
        return new ActivityEqBinding((LinearLayout) rootView);
    }
}

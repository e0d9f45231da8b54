/*
 * Binds the now-playing screen from a FrameLayout root. The constructor resolves the top-level
 * views and builds five nested holders, each of which looks up its own views from the same root
 * through req. Every view is therefore found once when bind runs, and any missing ID throws at
 * once, naming the resource. req is package-private and is also used by other bindings in this
 * package, such as ActivityEqBinding.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import yyzd.musicplayer.R;

/**
 * View binding of layout activity_player (now playing). The screen's parts are grouped as the
 * callers read them: header (song info, volume bar, next song), controls, extras panel, song info
 * block and the volume seek bar.
 */
public final class ActivityPlayerBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final View backgroundView;
    public final Header header;
    public final Controls controls;
    public final Extras extras;
    public final Info info;
    public final LayoutVolume layoutVolume;
    public final ViewPager pager;
    public final LinearLayout indicatorContainer;
    /**
     * seekBar, progressText and durationText come from the player_seek_bar and player_*_text IDs
     * and are distinct from the volume SeekBar in layoutVolume.
     */
    public final SeekBar seekBar;
    public final TextView progressText;
    public final TextView durationText;

    /**
     * Order matters only for which missing view is reported: backgroundView is checked first, then
     * each holder's views in field order, then the pager and seek-bar views.
     */
    private ActivityPlayerBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.backgroundView = req(rootView, R.id.player_background_view);
        this.header = new Header(rootView);
        this.controls = new Controls(rootView);
        this.extras = new Extras(rootView);
        this.info = new Info(rootView);
        this.layoutVolume = new LayoutVolume(rootView);
        this.pager = req(rootView, R.id.player_pager);
        this.indicatorContainer = req(rootView, R.id.player_indicator_container);
        this.seekBar = req(rootView, R.id.player_seek_bar);
        this.progressText = req(rootView, R.id.player_progress_text);
        this.durationText = req(rootView, R.id.player_duration_text);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_player, null, false));
    }

    public static ActivityPlayerBinding bind(@NonNull View rootView) {
        return new ActivityPlayerBinding((FrameLayout) rootView);
    }

    /**
     * Searches root and all its descendants via findViewById. The cast to T is unchecked under
     * erasure, so a view of the wrong type does not fail here but as ClassCastException where the
     * result is assigned to a typed field.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T req(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }

    /**
     * Header's volumeBar looks up the same ID, player_volume_bar, as LayoutVolume.root, so both
     * fields point at one LinearLayout.
     */
    public static final class Header {
        public final LinearLayout root;
        public final ImageView close;
        public final TextView songInfo;
        public final LinearLayout volumeBar;
        public final ImageView volume;
        public final ImageView moreSetting;
        public final TextView nextSongText;

        /**
         * v is the whole screen root, not the header view, so lookups are not limited to the
         * header subtree.
         */
        Header(View v) {
            root = req(v, R.id.player_header);
            close = req(v, R.id.close);
            songInfo = req(v, R.id.player_song_info);
            volumeBar = req(v, R.id.player_volume_bar);
            volume = req(v, R.id.volume);
            moreSetting = req(v, R.id.more_setting);
            nextSongText = req(v, R.id.player_next_song);
        }
    }

    public static final class Controls {
        public final LinearLayout root;
        public final ImageView playingMode;
        /** previous */
        public final ImageView icon;
        /** play / pause */
        public final ImageView bar;
        /** next */
        public final ImageView icon2;
        /** play queue */
        public final ImageView button1;
        /** new playlist from the current song */
        public final ImageView button2;

        Controls(View v) {
            root = req(v, R.id.player_controls);
            playingMode = req(v, R.id.playing_mode);
            icon = req(v, R.id.player_prev);
            bar = req(v, R.id.player_play);
            icon2 = req(v, R.id.player_next);
            button1 = req(v, R.id.playing_queue);
            button2 = req(v, R.id.player_new_playlist);
        }
    }

    /**
     * icon1 and icon2 are searched from the whole root, not from panel, so they are found even if
     * they sit outside player_extras.
     */
    public static final class Extras {
        public final LinearLayout panel;
        /** sleep timer */
        public final ImageView icon1;
        /** equalizer */
        public final ImageView icon2;

        Extras(View v) {
            panel = req(v, R.id.player_extras);
            icon1 = req(v, R.id.player_timer);
            icon2 = req(v, R.id.player_eq);
        }
    }

    public static final class Info {
        public final LinearLayout root;
        public final TextView title;
        public final TextView body;
        /** like (favourites) */
        public final ImageView iconA;
        /** playback speed */
        public final ImageView iconB;

        Info(View v) {
            root = req(v, R.id.player_info);
            title = req(v, R.id.player_title);
            body = req(v, R.id.player_body);
            iconA = req(v, R.id.player_like);
            iconB = req(v, R.id.player_speed);
        }
    }

    /**
     * LayoutVolume resolves player_volume_bar again, so its root is the same object as
     * header.volumeBar; showing or hiding one affects the other.
     */
    public static final class LayoutVolume {
        public final LinearLayout root;
        public final ImageView ivVoldown;
        public final SeekBar sbVolume;
        public final ImageView ivVolup;

        /**
         * sbVolume is a separate SeekBar from the screen's playback seekBar (player_seek_bar).
         */
        LayoutVolume(View v) {
            root = req(v, R.id.player_volume_bar);
            ivVoldown = req(v, R.id.iv_voldown);
            sbVolume = req(v, R.id.player_sb_volume);
            ivVolup = req(v, R.id.iv_volup);
        }
    }
}

/*
 * Extends Robolectric's media player with what a device's player answers: playback parameters,
 * remembered per player, and the headers each stream was given. Those headers are stored in a
 * process-wide map that Host.fetch reads when it downloads the stream.
 */
package yyzd.musicplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's media player, as Robolectric's plus what a device's native player answers and Robolectric leaves null:
 * its playback parameters (speed 1 until set), and the headers a stream is fetched with. Registered for every run in robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class HostMediaPlayer extends ShadowMediaPlayer {
    /** The headers the app passed with each stream's URL. */
    static final java.util.Map<String, java.util.Map<String, String>> headers = new java.util.HashMap<>();
    /**
     * Each player starts at speed 1. The getter returns the very object last set.
     */
    private PlaybackParams params = new PlaybackParams().setSpeed(1f);

    @Implementation
    protected void setDataSource(Context context, Uri uri, java.util.Map<String, String> headers) throws java.io.IOException {
        // Entries are keyed by the URI's string form, the key fetch looks up. A later call with
        // the same URI replaces the entry, and every player in the process shares the map.
        HostMediaPlayer.headers.put(uri.toString(), headers);
        super.setDataSource(context, uri, headers);
    }

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        this.params = params;
    }
}

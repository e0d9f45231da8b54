package app.player;

import yyzd.musicplayer.bean.mp3.Song;
import yyzd.musicplayer.service.MusicService;

/**
 * Listener for service binding, song changes, playback state and shuffle changes.
 */
public interface PlaybackCallback {
    void onServiceBound(MusicService musicService);
    void onStop();
    void onSongChanged(Song song, Song song1);
    void onPrepared();
    void onCompleted();
    void onReset();
    void onError(String string);
    void onShuffleChanged(boolean b);

    /** Lists that show the playing song set themselves up again (after binding); nothing by default. */
    default void setupRecycler() {
    }
}

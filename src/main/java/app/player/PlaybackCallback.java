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
}

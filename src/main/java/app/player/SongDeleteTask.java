/*
 * Deletes one song and returns the count the delete reports. When not local, it removes the song,
 * looked up by id, through MusicLibrary with the activity and flag. When local, it removes the id
 * from the playlist named by key, blocking until the repository answers.
 */
package app.player;

import java.util.List;
import java.util.concurrent.Callable;

import app.db.room.PlaylistRepository;
import kotlin.collections.CollectionsKt;

import yyzd.musicplayer.ui.activity.base.BaseActivity;
import yyzd.musicplayer.util.MusicLibrary;

public final class SongDeleteTask implements Callable<Integer> {
    public final long songId;
    public final boolean flag;
    public final String key;
    public final boolean local;
    public final BaseActivity activity;


    public SongDeleteTask(long songId, String s, BaseActivity activity, boolean local, boolean flag) {
        super();
        this.local = local;
        this.activity = activity;
        this.songId = songId;
        this.flag = flag;
        this.key = s;
    }

    @Override
    public Integer call() {
        if (!local) {
            MusicLibrary musicLibrary = MusicLibrary.INSTANCE;
            // Wraps the single looked-up song in a one-element list, since delete takes a list.
            List list = CollectionsKt.listOf(MusicLibrary.getSongById(songId));
            return musicLibrary.delete(activity, list, flag);
        } else {
            // blockingGet makes call wait for the playlist delete; the id goes in as a one-element
            // list.
            return (Integer) PlaylistRepository.getInstance()
                    .deleteFromPlaylist(CollectionsKt.listOf(new Long[]{songId}), key).blockingGet();
        }
    }
}

/*
 * Loads in the background the songs a ChildHolderActivity shows, choosing the query by holderType
 * and using holderKey as the id or key. The activity is held weakly, so a loader that outlives it
 * returns an empty list, and any null result also becomes an empty list.
 */
package yyzd.musicplayer.ui.activity

import android.text.TextUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import content.loader.CachedResultLoader
import app.util2.CommonUtils
import repository.DatabaseProvider
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.util.MusicLibrary

class ChildHolderSongLoader(activity: ChildHolderActivity) : CachedResultLoader<List<Song>>(activity) {
    val activityRef: WeakReference<ChildHolderActivity> = WeakReference(activity)
    override fun loadInBackground(): List<Song> {
        val activity = activityRef.get()
        var songs: List<Song>? = ArrayList()
        if (activity != null) {
            // An empty key gives no songs whatever the type.
            if (TextUtils.isEmpty(activity.holderKey)) {
                songs = Collections.emptyList()
            } else {
                when (activity.holderType) {
                    // Types 1, 2 and 6 parse the key as a Long; a non-numeric key throws here,
                    // since only type 4 catches exceptions.
                    1 -> songs = MusicLibrary.getChildSongs(1, activity.holderKey.toLong())
                    2 -> songs = MusicLibrary.getChildSongs(2, activity.holderKey.toLong())
                    3 -> songs = MusicLibrary.getSongsByKey(activity.holderKey)
                    4 -> try {
                        val playlistId = activity.holderKey.toLong()
                        val database = DatabaseProvider.database
                        // Ids -1 and -3 select special playlists; any other id is looked up as a
                        // stored playlist, and blockingGet waits on this background thread for the
                        // result.
                        songs = when (playlistId) {
                            -1L -> database.getPlayListDao().queryDefaultList()
                                .flatMap(SingleFlatMapper(0, PlayListSongsMapper(activity, 0)))
                                .blockingGet() as List<Song>
                            -3L -> activity.loadSpecialPlaylistSongs()
                            else -> database.getPlayListDao().queryPlayList(playlistId)
                                .flatMap(SingleFlatMapper(1, PlayListSongsMapper(activity, 1)))
                                .blockingGet() as List<Song>
                        }
                    } catch (ignored: Exception) { songs = emptyList() }
                    6 -> songs = MusicLibrary.getSongsByGenre(
                        activity.holderKey.toLong(),
                        CommonUtils.getStringPref(activity, "Setting", "title_key", "child_genre_song_sort_order"),
                    )
                    else -> songs = ArrayList()
                }
            }
        }
        return songs ?: ArrayList()
    }
}

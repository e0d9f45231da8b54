/*
 * Searches the library for songs whose title, artist or album contains the key, keeping only those
 * also in the list given at construction. An empty key or an empty list returns an empty list
 * without running the query.
 */
package yyzd.musicplayer.ui.activity

import android.text.TextUtils
import java.util.ArrayList
import content.loader.CachedResultLoader
import util.CommonUtils
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.util.MusicLibrary

class SearchSongLoader(activity: SearchActivity?, val key: String, allSongs: List<Song>) : CachedResultLoader<List<Song>>(activity) {
    val songs: List<Song>
    override fun loadInBackground(): List<Song> {
        if (TextUtils.isEmpty(key) || songs.isEmpty()) return ArrayList()
        val searchResult = MusicLibrary.querySongs(
            "title LIKE ? OR artist LIKE ? OR album LIKE ?",
            arrayOf<String?>(
                CommonUtils.concatThreeBuilder("%", key, "%"),
                CommonUtils.concatThreeBuilder("%", key, "%"),
                CommonUtils.concatThreeBuilder("%", key, "%")
            )
        )
        // The list is copied under its own lock so the membership checks read a fixed snapshot;
        // result order follows the query.
        val collectedSongs: MutableList<Song> = synchronized(songs) { ArrayList(songs) }
        val filtered = ArrayList<Song>()
        for (song in searchResult) {
            if (collectedSongs.contains(song)) {
                filtered.add(song)
            }
        }
        return filtered
    }

    init {
        songs = allSongs
    }
}

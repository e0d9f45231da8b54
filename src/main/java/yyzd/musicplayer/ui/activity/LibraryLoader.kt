/*
 * Loads a song list off the main thread for screens that use LoaderManager. kind picks the query
 * order and the size of the result.
 */
package yyzd.musicplayer.ui.activity

import android.content.Context
import android.provider.MediaStore
import content.loader.CachedResultLoader
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.util.MusicLibrary

/**
 * Song lists of the library screens that use the framework LoaderManager: kind 0 the songs most
 * recently added (newest first, at most [RECENT_COUNT]), else all songs.
 */
class LibraryLoader(context: Context, val kind: Int) : CachedResultLoader<List<Song>>(context) {
    override fun loadInBackground(): List<Song> = when (kind) {
        // The songs are sorted newest first by DATE_ADDED and the first 100 are kept. A library of
        // 40 songs gives all 40.
        0 -> MusicLibrary.getAllSongs("${MediaStore.Audio.Media.DATE_ADDED} DESC").take(RECENT_COUNT)
        else -> MusicLibrary.getAllSongs(null)
    }

    companion object {
        const val RECENT_COUNT = 100
    }
}

/*
 * Returns an untyped list from MusicLibrary, picked by kind. LibraryFragment's loader callbacks
 * cast it to the tab's item list.
 */
package yyzd.musicplayer.ui.fragment

import android.content.Context
import yyzd.musicplayer.misc.asynctask.WrappedAsyncTaskLoader
import yyzd.musicplayer.util.MusicLibrary

/** Loads a library list in the background: kind 0 albums, 1 artists, 2 folders, 3 genres, else songs. */
class LibraryLoader<T>(context: Context, val kind: Int) : WrappedAsyncTaskLoader(context) {
    /**
     * Any kind outside 0 to 3, such as the 4 from the songs tab, falls through to getAllSongs.
     */
    override fun loadInBackground(): Any? = when (kind) {
        0 -> MusicLibrary.getAlbums()
        1 -> MusicLibrary.getArtists()
        2 -> MusicLibrary.getFolders()
        3 -> MusicLibrary.getGenres()
        else -> MusicLibrary.getAllSongs(null)
    }
}

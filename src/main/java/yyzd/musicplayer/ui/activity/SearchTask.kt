/*
 * The two modes run one after the other: the io job fills allSongs, then the main thread query
 * reads them.
 */
package yyzd.musicplayer.ui.activity

import io.reactivex.functions.Action
import yyzd.musicplayer.util.MusicLibrary

/**
 * mode 0 (io thread): reloads the songs a search may match (the library after its filters).
 * mode 1 (main thread): runs the current query again over them.
 */
class SearchTask(val activity: SearchActivity, val mode: Int) : Action {
    override fun run() {
        when (mode) {
            0 -> {
                val songs = MusicLibrary.getAllSongs()
                // The list is cleared and refilled under its own lock, so code that locks on it
                // never sees it half filled.
                synchronized(activity.allSongs) {
                    activity.allSongs.clear()
                    activity.allSongs.addAll(songs)
                }
            }

            else -> {
                // A screen that is already closing starts no new load.
                if (!activity.isFinishing) {
                    activity.loaderManager.restartLoader(activity.getLoaderId(), null, activity)
                }
            }
        }
    }
}

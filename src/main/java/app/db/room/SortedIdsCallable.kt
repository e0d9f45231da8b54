/*
 * A "CUSTOMSORT" order keeps the playlist's id order through PlayQueueIdsCallable.call; any other
 * value goes straight to the query as its sort text.
 */
package app.db.room

import java.util.concurrent.Callable
import yyzd.musicplayer.bean.mp3.Song

/**
 * The songs of a playlist: in the playlist's own order for "CUSTOMSORT", otherwise in the
 * MediaStore sort order given (e.g. "title_key").
 */
class SortedIdsCallable(
    private val ids: List<Long>,
    private val sortOrder: String,
    private val repository: PlaylistRepository
) : Callable<List<Song>> {
    override fun call(): List<Song> {
        // An empty id list returns at once without touching the library.
        if (ids.isEmpty()) return emptyList()
        if (sortOrder == "CUSTOMSORT") {
            return PlayQueueIdsCallable(repository, ids, 0).call()
        }
        return PlayQueueIdsCallable.querySongsByIds(ids, sortOrder)
    }
}

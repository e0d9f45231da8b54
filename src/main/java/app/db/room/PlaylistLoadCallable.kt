/*
 * Reads the chosen table through the repository's Room DAOs when called; the result type depends
 * on kind, so callers cast it.
 */
package app.db.room

import java.util.concurrent.Callable

/**
 * kind 0 and 5: every playlist; kind 2 and 4: every saved play-queue row.
 */
class PlaylistLoadCallable(private val repository: PlaylistRepository, private val kind: Int) :
    Callable<Any> {
    override fun call(): Any {
        return when (kind) {
            2, 4 -> repository.database.getPlayQueueDao().queryAll()
            else -> repository.database.getPlayListDao().getAllPlayLists()
        }
    }
}

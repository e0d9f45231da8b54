/*
 * Loads songs for a list of ids in two steps: querySongsByIds fetches the matching rows in one
 * query, and call reorders them to follow the id list. SortedIdsCallable also calls the companion
 * function directly when it wants the library's sort order instead.
 */
package app.db.room

import java.util.concurrent.Callable
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.util.MusicLibrary

/**
 * The local songs of the given MediaStore ids, in the order of the ids; ids whose song is gone
 * are left out.
 */
class PlayQueueIdsCallable(
    private val repository: PlaylistRepository,
    private val ids: List<Long>,
    private val kind: Int
) : Callable<List<Song>> {
    override fun call(): List<Song> {
        if (ids.isEmpty()) return emptyList()
        // Indexing by id keeps the reorder linear; for ids [7, 3, 9] with song 3 gone the result
        // is songs 7 then 9, and a repeated id yields its song twice.
        val byId = querySongsByIds(ids, null).associateBy { it.id }
        return ids.mapNotNull { byId[it] }
    }

    companion object {
        /** Bound parameters per query; more ids than this are matched in memory instead. */
        private const val MAX_ARGS = 900

        /**
         * The local songs among [ids] in [sortOrder], the ids bound as `?` parameters; a list too
         * long for one statement filters the whole (sorted) library by id.
         */
        @JvmStatic
        fun querySongsByIds(ids: Collection<Long>, sortOrder: String?): List<Song> {
            // Past the limit, say 1200 ids, the whole library is read and filtered through a
            // HashSet, so the result follows sortOrder rather than the id list.
            if (ids.size > MAX_ARGS) {
                val wanted = HashSet(ids)
                return MusicLibrary.querySongs(null, null, sortOrder).filter { it.id in wanted }
            }
            val args: Array<String?> = ids.map { it.toString() }.toTypedArray()
            // One ? per id with the ids bound as text: three ids give "_id in(?,?,?)".
            return MusicLibrary.querySongs("_id in(" + ids.joinToString(",") { "?" } + ")", args, sortOrder)
        }
    }
}

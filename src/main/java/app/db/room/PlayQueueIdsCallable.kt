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
        val byId = MusicLibrary.querySongs("_id in(${PlaylistRepository.toIdString(ids)})", null, null)
            .associateBy { it.id }
        return ids.mapNotNull { byId[it] }
    }
}

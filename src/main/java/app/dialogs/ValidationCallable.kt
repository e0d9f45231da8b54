/*
 * Restores the queue in two passes: every local id is resolved in one lookup through
 * PlayQueueIdsCallable, then the rows are walked again in saved order to pick a remote or a local
 * song for each.
 */
package app.dialogs

import app.db.room.PlayQueueIdsCallable
import app.db.room.PlaylistRepository
import app.entity.PlayQueueEntity
import java.util.concurrent.Callable
import yyzd.musicplayer.bean.mp3.Song

/**
 * Turns saved play-queue rows back into songs, keeping their order: rows of WebDAV songs (an
 * account, or an http(s) URL) become Song.Remote, the others are looked up in MediaStore by id
 * and left out when gone.
 */
class ValidationCallable(private val entities: List<PlayQueueEntity>, private val kind: Int) :
    Callable<List<Song>> {
    override fun call(): List<Song> {
        val localIds = entities.filter { !isRemote(it) }.map { it.audioId }
        val local = PlayQueueIdsCallable(PlaylistRepository.getInstance(), localIds, 0).call()
            .associateBy { it.id }
        // Rows [local 4, remote, local 8 gone] give [song 4, the Remote song]; a missing local
        // song is dropped, not replaced.
        return entities.mapNotNull {
            if (isRemote(it)) {
                Song.Remote(
                    it.title, it.data, 0, 0, it.account ?: "", it.pwd ?: ""
                )
            } else {
                local[it.audioId]
            }
        }
    }

    private fun isRemote(entity: PlayQueueEntity): Boolean =
        entity.account != null || entity.data.startsWith("http://") || entity.data.startsWith("https://")
}

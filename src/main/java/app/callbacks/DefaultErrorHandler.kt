/*
 * Converts each repository result by the kind fixed at construction; the casts are unchecked, so a
 * value of another shape throws.
 */
package app.callbacks

import app.entity.PlayQueueEntity
import yyzd.musicplayer.db.room.model.PlayList

/**
 * The step an IndexedMapper applies after a repository query; [kind] names the pipeline it serves:
 * 3 turns the saved play queue (List<PlayQueueEntity>) into its audio ids, 4 turns the playlists
 * (List<PlayList>) into their names; any other kind (6, song delete) passes the result on unchanged.
 */
class DefaultErrorHandler(@JvmField val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        // mapTo keeps the row order: rows with audio ids 5 and 9 give [5, 9].
        3 -> (value as List<PlayQueueEntity>).mapTo(ArrayList<Long>()) { it.audioId }
        4 -> (value as List<PlayList>).mapTo(ArrayList<String>()) { it.name }
        else -> value
    }
}

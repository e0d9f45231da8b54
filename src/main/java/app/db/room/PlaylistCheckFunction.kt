/*
 * Either records a play for a history row or turns a loaded play-queue list into a Single,
 * depending on kind. With kind 0, an empty list gives a Single of an empty list. A list with any
 * id of zero or less is handed whole to ValidationCallable, and otherwise the ids go to
 * PlayQueueIdsCallable. Any other kind raises the play count by one, stamps the current time and
 * saves the history row.
 */
package app.db.room

import app.dao.HistoryDaoImpl
import app.dialogs.ValidationCallable
import app.entity.HistoryEntity
import app.entity.PlayQueueEntity
import io.reactivex.Single
import java.util.ArrayList
import java.util.Date

class PlaylistCheckFunction(private val repository: PlaylistRepository, private val kind: Int) :
    (Any) -> Any {
    override fun invoke(input: Any): Any {
        if (kind != 0) {
            val history = input as HistoryEntity
            val dao = repository.database.getHistoryDao()
            val updated = HistoryEntity(history.id, history.playCount + 1, history.audioId, Date().time)
            return (dao as HistoryDaoImpl).update(updated)
        }
        @Suppress("UNCHECKED_CAST")
        val list = input as List<PlayQueueEntity>
        if (list.isEmpty()) {
            return Single.just(emptyList<Any>())
        }
        var bad = false
        if (list.isNotEmpty()) {
            for (entity in list) {
                // One non-positive id is enough, so the loop stops at the first one.
                if (entity.audioId <= 0) {
                    bad = true
                    break
                }
            }
        }
        if (bad) {
            // id<=0, 直接返回
            return Single.fromCallable(ValidationCallable(list, 1))
        }
        val idList: MutableList<Long> = ArrayList(list.size)
        for (entity in list) {
            idList.add(entity.audioId)
        }
        return Single.fromCallable(PlayQueueIdsCallable(repository, idList, 0))
    }
}

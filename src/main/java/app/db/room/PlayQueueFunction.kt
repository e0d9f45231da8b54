/*
 * Applies one of four play-queue or playlist edits to the value it is called with, chosen by kind,
 * with queue as the other operand. Kind 0 compares loaded songs with the stored queue entities and
 * deletes the missing ids in a transaction through PlaylistBatchRemover. Kind 1 removes the given
 * items from a queue of ids and inserts the rest. Kind 2 drops songs matching the given entities
 * and inserts the remaining songs. Any other kind removes the queue's ids from a playlist and
 * saves it. Kinds 1 and 2 change queue in place and return its new size.
 */
package app.db.room

import app.dao.PlayListDaoImpl
import app.entity.PlayQueueEntity
import logging.AppLogger
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.db.room.model.PlayList

@Suppress("UNCHECKED_CAST")
class PlayQueueFunction(
    private val queue: ArrayList<Any>,
    private val repository: PlaylistRepository,
    private val kind: Int
) : (Any) -> Any {
    override fun invoke(songs: Any): Any {
        when (kind) {
            0 -> {
                val list = songs as List<Song>
                // The queue is checked for ids that no longer exist only when fewer songs were
                // found than there are queue entries; an equal or larger list skips the check.
                if (list.size < queue.size) {
                    // 删除播放队列中不存在的歌曲
                    AppLogger.log("删除播放队列中不存在的歌曲")
                    val deletedIds: MutableList<Long> = ArrayList()
                    val ids: MutableList<Long> = ArrayList(list.size)
                    for (song in list) {
                        ids.add(song.id)
                    }
                    // For example, songs with ids 1 and 3 checked against queue ids 1, 2 and 3
                    // give deletedIds [2].
                    for (entity in queue) {
                        val id = (entity as PlayQueueEntity).audioId
                        if (!ids.contains(id)) {
                            deletedIds.add(id)
                        }
                    }
                    if (deletedIds.isNotEmpty()) {
                        if (deletedIds.isNotEmpty()) {
                            repository.database.runInTransaction(PlaylistBatchRemover(deletedIds, repository))
                        }
                    }
                }
                // Kind 0 returns Unit because its only result is the change to the database.
                return Unit
            }
            1 -> {
                val list = songs as List<Any>
                // removeAll drops every occurrence of each given item, so duplicates in the queue
                // are removed too.
                queue.removeAll(list.toSet())
                // 插入数据
                val entityList: MutableList<PlayQueueEntity> = ArrayList(queue.size)
                for (aLong in queue) {
                    // Entities here are built from ids only, with an empty title and empty data.
                    entityList.add(PlayQueueEntity((aLong as Number).toLong(), "", ""))
                }
                repository.database.getPlayQueueDao().insertAll(entityList)
                // 返回队列中歌曲数量
                return queue.size
            }
            2 -> {
                val entities = songs as List<PlayQueueEntity>
                // Each entity gives its positive id and its data path; local songs are compared by
                // id and remote songs by data (a remote entity's id is a hashCode of either sign).
                val idList: MutableList<String?> = ArrayList(entities.size)
                for (entity in entities) {
                    val id = entity.audioId
                    if (id > 0) {
                        idList.add(id.toString())
                    }
                    idList.add(entity.data)
                }
                // realSize counts the kept songs, which are shifted down in place. For queue A, B,
                // C with only B matched, C moves to index 1, realSize ends at 2, and index 2 is
                // removed below.
                var realSize = 0
                for (i in queue.indices) {
                    val song = queue[i] as Song
                    val contained = song.isLocal && idList.contains(song.id.toString()) ||
                        song.isRemote && idList.contains(song.data)
                    // 如果包含，i == realSize，不用，否则将没有重复的元素移动并自增realSize
                    if (!contained) {
                        if (i != realSize) {
                            queue[realSize] = song
                        }
                        realSize++
                    }
                }
                if (realSize < queue.size) {
                    // Removing from the end means no remaining element has to shift.
                    for (i in queue.lastIndex downTo realSize) {
                        queue.removeAt(i)
                    }
                }
                // 插入数据
                val entityList: MutableList<PlayQueueEntity> = ArrayList(queue.size)
                for (item in queue) {
                    val song = item as Song
                    val entity: PlayQueueEntity
                    if (song.isLocal) {
                        entity = PlayQueueEntity(song.id, song.title, song.data)
                    } else {
                        // Remote entities take the song's hashCode as their id, and a Song.Remote
                        // also carries its account and pwd onto the entity.
                        entity = PlayQueueEntity(song.hashCode().toLong(), song.title, song.data)
                        if (song is Song.Remote) {
                            entity.account = song.account
                            entity.pwd = song.pwd
                        }
                    }
                    entityList.add(entity)
                }
                repository.database.getPlayQueueDao().insertAll(entityList)
                return queue.size
            }
            else -> {
                val playlist = songs as PlayList
                val originalSize = playlist.audioIds.size
                // Every occurrence of each queue id is removed from the playlist, and the result
                // is the drop in size, so each removed duplicate entry is counted.
                playlist.audioIds.removeAll(queue as Collection<Long>)
                val removed = originalSize - playlist.audioIds.size
                (repository.database.getPlayListDao() as PlayListDaoImpl).update(playlist)
                return removed
            }
        }
    }
}

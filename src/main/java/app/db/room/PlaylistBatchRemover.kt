/*
 * Deletes play-queue rows for a list of song ids as a Callable, in one of two modes picked by the
 * public constructor. The (repository, songIds) form returns 0 for an empty list and otherwise
 * runs the other form inside a database transaction. The (songIds, repository) form deletes the
 * ids in chunks of 300 and returns the total number of rows deleted.
 */
package app.db.room

import com.tencent.bugly.crashreport.CrashReport
import java.util.concurrent.Callable
import logging.AppLogger

class PlaylistBatchRemover private constructor(
    private val kind: Int,
    private val songIds: List<Long>,
    private val repository: PlaylistRepository
) : Callable<Int> {

    override fun call(): Int {
        if (kind == 0) {
            return if (songIds.isEmpty()) 0 else {
                val batchRemover = PlaylistBatchRemover(songIds, repository)
                val result = repository.database.runInTransaction(batchRemover)
                result
            }
        } else {
            var count = 0
            // Deletes in chunks of 300 ids
            for (i in 0..songIds.size / 300) {
                var endIndex = (i + 1) * 300
                if (endIndex >= songIds.size) endIndex = songIds.size
                try {
                    count += repository.database.getPlayQueueDao()
                        .deleteByAudioIds(songIds.subList(i * 300, endIndex))
                } catch (e: Exception) {
                    AppLogger.error(e)
                    CrashReport.postCatchedException(e)
                }
            }
            AppLogger.log("deleteFromPlayQueueInternal, count: $count")
            return count
        }
    }

    constructor(songIds: List<Long>, repository: PlaylistRepository) : this(1, songIds, repository)

    constructor(repository: PlaylistRepository, songIds: List<Long>) : this(0, songIds, repository)
}

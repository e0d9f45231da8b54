package app.dao;

import androidx.room.Update;

import java.util.List;

import app.entity.HistoryEntity;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for History rows. update matches rows by primary key and returns how many rows changed.
 */
public interface HistoryDao {

    /**
     * 更新原有数据
     */
    @Update
    int update(HistoryEntity historyEntity);

    /** Every History row, ordered by one of last_play, last_play desc, play_count, play_count desc. */
    Flow<List<HistoryEntity>> observeSortedHistory(String sortOrder);

    long insert(HistoryEntity historyEntity);

    /** The row of one song, or null when it was never played. */
    HistoryEntity findByAudioId(long audioId);
}

package app.dao;

import androidx.room.Update;

import app.entity.HistoryEntity;

/**
 * Room DAO for History rows. update matches rows by primary key and returns how many rows changed.
 */
public interface HistoryDao {

    /**
     * 更新原有数据
     */
    @Update
    int update(HistoryEntity historyEntity);
}

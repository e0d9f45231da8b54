/*
 * Implements the History DAO on Room: writes run through type-0 insert and update adapters inside
 * a transaction, and reads share HistoryQueryCallable, either as a Flow that re-queries whenever
 * the History table changes or as a single blocking lookup by audio id.
 */
package app.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

import app.entity.HistoryEntity;
import kotlinx.coroutines.flow.Flow;
import yyzd.musicplayer.db.room.AppDatabase_Impl;

public final class HistoryDaoImpl implements HistoryDao {
    public final AppDatabase_Impl database;

    public final InsertAdapter insertAdapter;

    public final DeleteOrUpdateAdapter updateAdapter;

    public HistoryDaoImpl(AppDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(database, 0);
        this.updateAdapter = new DeleteOrUpdateAdapter(database, 0);
    }

    @Override
    public final Flow<List<HistoryEntity>> observeSortedHistory(String sortOrder) {
        // Each CASE yields a value only when the bound text matches its label and NULL otherwise,
        // so only one term sorts; for "play_count desc" the first three are NULL for every row and
        // the last orders by play_count descending. Any other text leaves all four NULL and the
        // order unspecified.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n    SELECT * FROM History ORDER BY\n    CASE ? WHEN 'last_play' THEN last_play  END asc,\n    CASE ? WHEN 'last_play desc' THEN last_play END desc,\n    CASE ? WHEN 'play_count' THEN play_count END asc,\n    CASE ? WHEN 'play_count desc' THEN play_count END desc\n  ", 4);
        // Each ? is a separate parameter, so the same order string is bound four times.
        query.bindString(1, sortOrder);
        query.bindString(2, sortOrder);
        query.bindString(3, sortOrder);
        query.bindString(4, sortOrder);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"History"}, new HistoryQueryCallable(this, query));
    }

    @Override
    public int update(HistoryEntity historyEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        int updated;
        try {
            // handle returns the number of rows changed, 0 when no History row has that id.
            updated = this.updateAdapter.handle(historyEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return updated;
    }

    @Override
    public long insert(HistoryEntity historyEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertAdapter.insertAndReturnId(historyEntity);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public HistoryEntity findByAudioId(long audioId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM History WHERE audio_id = ? LIMIT 1", 1);
        query.bindLong(1, audioId);
        this.database.assertNotSuspendingTransaction();
        try {
            List<HistoryEntity> rows = new HistoryQueryCallable(this, query).call();
            // LIMIT 1 means the list holds zero or one row.
            return rows.isEmpty() ? null : rows.get(0);
        } catch (Exception e) {
            // The callable releases the query when it is collected.
            throw new RuntimeException(e);
        }
    }
}

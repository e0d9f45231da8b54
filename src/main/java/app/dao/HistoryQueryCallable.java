/*
 * Runs a History SELECT and maps each cursor row to a HistoryEntity; the same instance can be
 * called repeatedly, which is how the DAO's Flow re-queries, so the bound query is kept until the
 * callable is garbage-collected.
 */
package app.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.entity.HistoryEntity;

public final class HistoryQueryCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final HistoryDaoImpl daoImpl;

    public HistoryQueryCallable(HistoryDaoImpl daoImpl, RoomSQLiteQuery query) {
        this.daoImpl = daoImpl;
        this.query = query;
    }

    @Override
    public void finalize() {
        // Release happens here rather than after call, because releasing earlier would return the
        // query to Room's pool while later calls still need it.
        this.query.release();
    }

    @Override
    @NonNull
    public List<HistoryEntity> call() throws Exception {
        Cursor cursor = DBUtil.query(this.daoImpl.database, this.query, false, null);

        ArrayList<HistoryEntity> result;
        try {
            // A missing column throws instead of yielding -1.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int audioIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audio_id");
            int playCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "play_count");
            int lastPlayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_play");
            ArrayList<HistoryEntity> list = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
                int id = cursor.getInt(idIndex);
                long audioId = cursor.getLong(audioIdIndex);
                int playCount = cursor.getInt(playCountIndex);
                long lastPlay = cursor.getLong(lastPlayIndex);
                // Constructor order is id, playCount, audioId, lastPlay, not the column order.
                HistoryEntity entity = new HistoryEntity(id, playCount, audioId, lastPlay);
                list.add(entity);
            }

            result = list;
        } finally {
            cursor.close();
        }

        return result;
    }
}

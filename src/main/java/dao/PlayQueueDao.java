/*
 * Gives the play-queue table's operations on one database. Inserting, reading and deleting by
 * audio id go straight to the MultiTypeHolder built on that database, while deleteAll runs the
 * holder's shared delete statement itself inside a transaction.
 */
package dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.dao.MultiTypeHolder;
import app.dao.SharedStatement;
import app.entity.PlayQueueEntity;
import yyzd.musicplayer.db.room.AppDatabase_Impl;

/**
 * DAO of the saved play queue; the queries themselves are the kind 0 MultiTypeHolder's.
 */
public class PlayQueueDao {
    public final AppDatabase_Impl database;
    public final MultiTypeHolder impl;

    public PlayQueueDao(AppDatabase_Impl database) {
        this.database = database;
        this.impl = new MultiTypeHolder(database);
    }

    /** Inserts all rows in one transaction. */
    public void insertAll(List<PlayQueueEntity> entities) {
        // Passes a copy, so later changes to the caller's list do not reach the insert.
        impl.insertAll(new ArrayList<>(entities));
    }

    @SuppressWarnings("unchecked")
    public List<PlayQueueEntity> queryAll() {
        // The holder's result is unchecked; its elements are cast to PlayQueueEntity only when
        // read.
        return impl.queryAll();
    }

    /** Deletes the rows whose audio_id is in audioIds; returns the count removed. */
    public int deleteByAudioIds(List<Long> audioIds) {
        return impl.deleteByAudioIds(audioIds);
    }

    /** Empties the queue table. */
    public int deleteAll() {
        SharedStatement statement = (SharedStatement) impl.tertiary;
        // Fails fast when called from within a suspending transaction.
        database.assertNotSuspendingTransaction();
        // The compiled statement is borrowed and always handed back in the outer finally, even
        // when the delete throws.
        SupportSQLiteStatement stmt = statement.acquire();
        try {
            database.beginTransaction();
            try {
                int count = stmt.executeUpdateDelete();
                // Without this call endTransaction rolls the delete back; count is returned only
                // after the commit is marked.
                database.setTransactionSuccessful();
                return count;
            } finally {
                database.endTransaction();
            }
        } finally {
            statement.release(stmt);
        }
    }
}

/*
 * Deletes one WebDav row inside a Room transaction for WebDavDao_Impl.delete and returns the
 * affected row count from the DAO's deletion adapter.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import yyzd.musicplayer.db.room.model.WebDav;

public final class DeleteWebDavCallable implements Callable {
    public final WebDavDao_Impl dao;
    public final yyzd.musicplayer.db.room.model.WebDav webDav;

    public DeleteWebDavCallable(WebDavDao_Impl webDavDao_Impl, yyzd.musicplayer.db.room.model.WebDav webDav) {
        this.dao = webDavDao_Impl;
        this.webDav = webDav;
    }

    @Override
    @NonNull
    public Integer call() throws Exception {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            int count = this.dao.deletionAdapter.handle(this.webDav);
            database.setTransactionSuccessful();
            return count;
        } finally {
            // endTransaction runs even when handle throws; because setTransactionSuccessful was
            // skipped in that case, the delete is rolled back.
            database.endTransaction();
        }
    }
}

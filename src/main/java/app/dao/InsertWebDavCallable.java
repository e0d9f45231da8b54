/*
 * Inserts one WebDav row inside a Room transaction for WebDavDao_Impl.insert and returns the row
 * id reported by the DAO's insertion adapter.
 */
package app.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import yyzd.musicplayer.db.room.model.WebDav;

public final class InsertWebDavCallable implements Callable {
    public final WebDavDao_Impl dao;
    public final yyzd.musicplayer.db.room.model.WebDav webDav;

    public InsertWebDavCallable(WebDavDao_Impl webDavDao_Impl, yyzd.musicplayer.db.room.model.WebDav webDav) {
        this.dao = webDavDao_Impl;
        this.webDav = webDav;
    }

    @Override
    @NonNull
    public Long call() throws Exception {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            Long l = this.dao.insertionAdapter.insertAndReturnId(this.webDav);
            database.setTransactionSuccessful();
            return l;
        } finally {
            // endTransaction always runs; if insertAndReturnId threw, setTransactionSuccessful was
            // never reached, so the insert is rolled back.
            database.endTransaction();
        }
    }
}

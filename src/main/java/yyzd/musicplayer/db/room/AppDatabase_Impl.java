/*
 * Supplies the concrete Room database for the PlayList, PlayQueue, History and WebDav tables. It
 * builds the SQLite open helper around an open callback, tracks changes to those four tables, and
 * lazily creates its DAOs once each, bound to this database. Static helpers expose protected
 * RoomDatabase state. clearAllTables empties every table in one transaction and then compacts the
 * file.
 */
package yyzd.musicplayer.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.room.AppDatabaseOpenCallback;

import app.dao.HistoryDao;
import app.dao.HistoryDaoImpl;
import app.dao.PlayListDao;
import app.dao.PlayListDaoImpl;
import dao.PlayQueueDao;
import app.dao.WebDavDao;
import app.dao.WebDavDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The fields are volatile, so the unlocked first read in each getter sees a fully built DAO
     * published by another thread.
     */
    public volatile PlayListDaoImpl playListDao;
    public volatile PlayQueueDao playQueueDao;
    public volatile HistoryDaoImpl historyDao;
    public volatile WebDavDao_Impl webDavDao;

    // Accessors for the protected RoomDatabase state used by the open helper callback.
    public static List getCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Returns the same mCallbacks list as getCallbacks and getRegisteredCallbacks.
     */
    public static List getCallbackList(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
    }

    public static List getRegisteredCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase db) {
        impl.internalInitInvalidationTracker(db);
    }

    @Override
    public final HistoryDao getHistoryDao() {
        // This is double-checked locking. The fast path returns an existing DAO without locking.
        // Inside the lock the field is checked again, so two threads racing here still create only
        // one instance.
        if (historyDao != null) {
            return historyDao;
        }
        HistoryDaoImpl dao;
        synchronized (this) {
            if (historyDao == null) {
                historyDao = new HistoryDaoImpl(this);
            }
            dao = historyDao;
        }
        return dao;
    }

    @Override
    public final PlayListDao getPlayListDao() {
        if (this.playListDao != null) {
            return this.playListDao;
        }
        PlayListDaoImpl dao;
        synchronized (this) {
            if (this.playListDao == null) {
                this.playListDao = new PlayListDaoImpl(this);
            }
            dao = this.playListDao;
        }
        return dao;
    }

    @Override
    public final PlayQueueDao getPlayQueueDao() {
        if (this.playQueueDao != null) {
            return this.playQueueDao;
        }
        PlayQueueDao dao;
        synchronized (this) {
            if (this.playQueueDao == null) {
                this.playQueueDao = new PlayQueueDao(this);
            }
            dao = this.playQueueDao;
        }
        return dao;
    }

    @Override
    public final void clearAllTables() {
        // Throws IllegalStateException on the main thread, unless the database was configured to
        // allow main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes run in one transaction, so on failure none of the tables is
            // emptied.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `PlayList`");
            writableDatabase.execSQL("DELETE FROM `PlayQueue`");
            writableDatabase.execSQL("DELETE FROM `History`");
            writableDatabase.execSQL("DELETE FROM `WebDav`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if a delete throws, and it rolls back when
            // setTransactionSuccessful was not reached.
            super.endTransaction();
            // The full WAL checkpoint writes pending log pages into the main database file before
            // VACUUM.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so the tracker has no shadow tables or views and observes only the
        // four named tables.
        HashMap<String, String> map = new HashMap<>(0);
        HashMap<String, Set<String>> map1 = new HashMap<>(0);
        return new InvalidationTracker(this, map, map1, "PlayList", "PlayQueue", "History", "WebDav");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper receives the open callback and two fixed identity-hash strings, which it
        // checks against the stored database when opening.
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new AppDatabaseOpenCallback(this),
                "6640c80f6b29a9a7fcab0f752fcf450a", "74b193cd5625524f913f0b35839fd6a7");
        SupportSQLiteOpenHelper.Configuration configuration1 = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(helper).build();
        // The configured factory builds the real open helper from the context, database name and
        // the RoomOpenHelper callback.
        return configuration.sqliteOpenHelperFactory.create(configuration1);
    }

    @Override
    public final WebDavDao getWebDavDao() {
        if (this.webDavDao != null) {
            return this.webDavDao;
        }
        WebDavDao_Impl dao;
        synchronized (this) {
            if (this.webDavDao == null) {
                this.webDavDao = new WebDavDao_Impl(this);
            }
            dao = this.webDavDao;
        }
        return dao;
    }

    @Override
    public final List getAutoMigrations(Map map) {
        // No auto-migrations exist; each call returns a new empty list.
        return new ArrayList<>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Each DAO class maps to an empty list, so none of them requires a type converter.
        HashMap map = new HashMap<>();
        map.put(PlayListDao.class, Collections.emptyList());
        map.put(PlayQueueDao.class, Collections.emptyList());
        map.put(HistoryDao.class, Collections.emptyList());
        map.put(WebDavDao.class, Collections.emptyList());
        return map;
    }
}

/*
 * Builds and caches the process-wide Room database named music.db. getInstance creates it on first
 * use with both migrations and a creation callback attached. The callback seeds one playlist row
 * the first time the database file is created. Callers obtain the DAOs from the instance that
 * getInstance returns.
 */
package yyzd.musicplayer.db.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.dao.HistoryDao
import app.dao.PlayListDao
import app.dao.WebDavDao
import dao.PlayQueueDao
import yyzd.musicplayer.db.Migrations

/**
 * Room database v5 (PlayList, PlayQueue, History, WebDav); AppDatabase_Impl is its implementation.
 * One instance per process.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun getPlayListDao(): PlayListDao

    abstract fun getPlayQueueDao(): PlayQueueDao

    abstract fun getHistoryDao(): HistoryDao

    abstract fun getWebDavDao(): WebDavDao

    companion object {
        const val NAME = "music.db"

        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): AppDatabase {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside synchronized stops two threads that raced past the first
            // read from building two databases.
            return instance ?: synchronized(this) {
                // The application context is used so the cached database never holds on to the
                // Activity or Service that first asked for it.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, NAME)
                    .addMigrations(Migrations.migration3to4, Migrations.migration4to5)
                    .addCallback(FavouritesOnCreate)
                    .build()
                    .also { instance = it }
            }
        }

        /** The favourites playlist is the first row (the default playlist) of a new database. */
        private object FavouritesOnCreate : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                // Room calls onCreate only when the database file is first created, not after a
                // migration. The playlist starts with an empty JSON array of audio ids and the
                // current time in milliseconds as its date. Because PlayList.name is unique,
                // inserting this name a second time would fail.
                db.execSQL("INSERT INTO PlayList (name, audioIds, date) VALUES (?, ?, ?)",
                    arrayOf<Any>(FAVOURITES, "[]", System.currentTimeMillis()))
            }
        }

        const val FAVOURITES = "我的收藏"
    }
}

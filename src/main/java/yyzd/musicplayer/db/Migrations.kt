/*
 * Room applies these migrations in order when it opens a database whose stored version is lower,
 * so a version-3 file passes through both steps before use. AppDatabase.getInstance registers
 * both.
 */
package yyzd.musicplayer.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema steps up to version 5: 4 brings the WebDav server table, 5 keeps the WebDAV account of
 * remote songs in the play queue.
 */
object Migrations {
    @JvmField
    val migration3to4: Migration = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // IF NOT EXISTS lets this statement run against a file that already has the WebDav
            // table without failing.
            db.execSQL("CREATE TABLE IF NOT EXISTS `WebDav` (`alias` TEXT NOT NULL, `account` TEXT NOT NULL, `pwd` TEXT NOT NULL, `server` TEXT NOT NULL, `lastUrl` TEXT NOT NULL, `createAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        }
    }

    @JvmField
    val migration4to5: Migration = object : Migration(4, 5) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // The columns are nullable and have no default, so queue rows written before version 5
            // read back with null account and pwd.
            db.execSQL("ALTER TABLE `PlayQueue` ADD COLUMN `account` TEXT")
            db.execSQL("ALTER TABLE `PlayQueue` ADD COLUMN `pwd` TEXT")
        }
    }
}

/*
 * Fetches the database through AppDatabase.getInstance on every read of the property, using the
 * application-wide context.
 */
package repository

import app.core.AppContext
import yyzd.musicplayer.db.room.AppDatabase

/** The app's Room database, for code that has no Context at hand. */
object DatabaseProvider {
    @JvmStatic
    val database: AppDatabase
        get() = AppDatabase.getInstance(AppContext.context)
}

/*
 * Turns each row of a WebDav query into a WebDav object and serves as the producer for the Flow
 * built in WebDavDao_Impl.queryAll. The flow can run call again whenever the table changes, so the
 * pooled query is kept across runs and released only in finalize.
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

import yyzd.musicplayer.db.room.model.WebDav;

public final class QueryWebDavsCallable implements Callable {
    public final WebDavDao_Impl dao;
    public final RoomSQLiteQuery query;

    public QueryWebDavsCallable(WebDavDao_Impl webDavDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = webDavDao_Impl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        this.query.release();
    }

    @Override
    @NonNull
    public List<yyzd.musicplayer.db.room.model.WebDav> call() throws Exception {
        // false runs the query outside a transaction; null passes no cancellation signal.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Column indices are resolved once before the loop; getColumnIndexOrThrow throws if
            // the table lacks any of these columns.
            int aliasIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alias");
            int accountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account");
            int pwdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pwd");
            int serverIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server");
            int lastUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUrl");
            int createAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createAt");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            ArrayList<WebDav> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                WebDav webDav = new yyzd.musicplayer.db.room.model.WebDav(cursor.getString(aliasIndex), cursor.getString(accountIndex), cursor.getString(pwdIndex), cursor.getString(serverIndex), cursor.getString(lastUrlIndex), cursor.getLong(createAtIndex));
                // id is not a constructor argument, so it is set on each object after
                // construction.
                webDav.setId(cursor.getInt(idIndex));
                result.add(webDav);
            }
            return result;
        } finally {
            cursor.close();
        }
    }
}

/*
 * Room DAO for saved WebDav servers. insert and delete hand a callable to CoroutinesRoom.execute,
 * which runs it in a transaction and suspends the caller until it finishes; queryAll returns a
 * Flow that reruns QueryWebDavsCallable whenever the WebDav table changes.
 */
package app.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import yyzd.musicplayer.db.room.AppDatabase_Impl;
import yyzd.musicplayer.db.room.model.WebDav;

import kotlin.coroutines.Continuation;

public final class WebDavDao_Impl implements WebDavDao {
    public final AppDatabase_Impl database;

    public final InsertAdapter insertionAdapter;

    public final DeleteOrUpdateAdapter deletionAdapter;

    public WebDavDao_Impl(AppDatabase_Impl appDatabase_Impl) {
        this.database = appDatabase_Impl;
        this.insertionAdapter = new InsertAdapter(appDatabase_Impl, 3);

        this.deletionAdapter = new DeleteOrUpdateAdapter(appDatabase_Impl, 1);
    }


    @Override
    public Object delete(WebDav webDav, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database,
			true,
			new DeleteWebDavCallable(this, webDav),
			continuation);
	}

    @Override
    public Object insert(WebDav webDav, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertWebDavCallable(this, webDav), continuation);
    }

    @Override
    public Flow<List<WebDav>> queryAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM WebDav", 0);
        // Naming the WebDav table makes the flow re-emit after writes to it; false runs the query
        // outside a transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"WebDav"}, new QueryWebDavsCallable(this, query));
    }
}

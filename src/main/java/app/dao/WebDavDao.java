package app.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import yyzd.musicplayer.db.room.model.WebDav;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface WebDavDao {

    /**
     * Returns through the continuation with the count produced by the deletion adapter.
     */
    @Delete
    Object delete(yyzd.musicplayer.db.room.model.WebDav webDav, Continuation<? super Integer> continuation);

    /**
     * Adds a server, or replaces the one with the same id (an edit); returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(WebDav webDav, Continuation<? super Long> continuation);

    /**
     * Every saved server, emitted again whenever the table changes.
     */
    @Query("SELECT * FROM WebDav")
    Flow<List<WebDav>> queryAll();
}

package app.dao;

import androidx.room.Delete;

import yyzd.musicplayer.db.room.model.WebDav;

import kotlin.coroutines.Continuation;

public interface WebDavDao {

    /**
     * Returns through the continuation with the count produced by the deletion adapter.
     */
    @Delete
    Object delete(yyzd.musicplayer.db.room.model.WebDav webDav, Continuation<? super Integer> continuation);
}

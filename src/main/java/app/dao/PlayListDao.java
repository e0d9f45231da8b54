package app.dao;

import androidx.room.Update;

import yyzd.musicplayer.db.room.model.PlayList;

/**
 * update matches by id and returns the changed row count, 0 when no row matches.
 */
public interface PlayListDao {

    @Update
    int update(PlayList playList);

}

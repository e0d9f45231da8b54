package app.dao;

import androidx.room.Update;

import java.util.List;

import io.reactivex.Single;

import yyzd.musicplayer.db.room.model.PlayList;

/**
 * update matches by id and returns the changed row count, 0 when no row matches.
 */
public interface PlayListDao {

    @Update
    int update(PlayList playList);

    List<PlayList> getAllPlayLists();

    PlayList getPlayListById(long playListId);

    PlayList getPlayListByName(String playListName);

    /** Sets the audioIds JSON of one playlist; returns the changed row count. */
    int updateAudioIds(String audioIdsJson, long playListId);

    /** The default playlist, the first one created. */
    Single<PlayList> queryDefaultList();

    Single<PlayList> queryPlayList(long playListId);

}

/*
 * Runs one playlist operation keyed by a string as a Callable, chosen by type. 0 looks a playlist
 * up by name and returns null if absent; 1 and the default do the same but throw
 * IllegalArgumentException instead. 2 inserts a new empty playlist with that name, and 3 treats
 * the string as raw SQL, mapping every result row to a PlayList.
 */
package app.db.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;

import app.dao.PlayListDao;
import app.dao.PlayListDaoImpl;
import yyzd.musicplayer.db.room.model.PlayList;

public final class PlayListQuery implements Callable {
  public final int type;

  public final PlaylistRepository repository;

  public final String name;

  public PlayListQuery(PlaylistRepository repository, String str, int i) {
    this.type = i;
    this.repository = repository;
    this.name = str;
  }

  @Override
  public final Object call() {
    switch (this.type) {
      case 0:
        PlayList playListByName = ((PlayListDaoImpl) this.repository.database.getPlayListDao()).getPlayListByName(this.name);
        return playListByName;
      case 1:
        PlayList playListByName2 = ((PlayListDaoImpl) this.repository.database.getPlayListDao()).getPlayListByName(this.name);
        if (playListByName2 != null) {
          return playListByName2;
        }
        throw new IllegalArgumentException("No Playlist Found");
      case 2:
        PlayListDao playListDao = this.repository.database.getPlayListDao();
        // Id 0 is passed in and the stored id comes back from insertAndReturnId; the audio-id set
        // starts empty and date is the current time in epoch milliseconds.
        PlayList playList = new PlayList(0L, this.name, new LinkedHashSet(), new Date().getTime());
        PlayListDaoImpl playListDaoImpl = (PlayListDaoImpl) playListDao;
        RoomDatabase roomDatabase = playListDaoImpl.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
          // Narrowing the long row id to int wraps above 2147483647, e.g. 2147483648 becomes
          // -2147483648.
          int insertAndReturnId = (int) playListDaoImpl.insertAdapter.insertAndReturnId(playList);
          roomDatabase.setTransactionSuccessful();
          return Integer.valueOf(insertAndReturnId);
        } finally {
          roomDatabase.endTransaction();
        }
      case 3:
        PlayListDao playListDao2 = this.repository.database.getPlayListDao();
        // Here name carries the whole SQL text with no bind arguments, and each result row is read
        // by readPlayList.
        SimpleSQLiteQuery rawQuery = new SimpleSQLiteQuery(this.name);
        PlayListDaoImpl playListDaoImpl2 = (PlayListDaoImpl) playListDao2;
        SimpleSQLiteQuery roomSQLiteQuery = rawQuery;
        RoomDatabase roomDatabase2 = playListDaoImpl2.database;
        roomDatabase2.assertNotSuspendingTransaction();
        // The cursor is used directly rather than copied, and the finally block closes it after
        // all rows are read.
        Cursor query = DBUtil.query(roomDatabase2, roomSQLiteQuery, false, null);
        try {
          int count = query.getCount();
          // Sized to the row count up front; an empty result gives an empty list, never null.
          ArrayList arrayList = new ArrayList(count);
          while (query.moveToNext()) {
            arrayList.add(playListDaoImpl2.readPlayList(query));
          }
          return arrayList;
        } finally {
          query.close();
        }
      default:
        PlayList playListByName3 = ((PlayListDaoImpl) this.repository.database.getPlayListDao()).getPlayListByName(this.name);
        if (playListByName3 != null) {
          return playListByName3;
        }
        throw new IllegalArgumentException();
    }
  }
}

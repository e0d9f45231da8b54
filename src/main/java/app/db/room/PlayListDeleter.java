/*
 * Runs one playlist operation by id as a Callable, chosen by type: 0 returns the playlist or null,
 * 1 and 2 return it or throw IllegalArgumentException (only 1 with a message), and any other value
 * deletes the row in a transaction and returns the boxed count of deleted rows.
 */
package app.db.room;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import app.dao.PlayListDaoImpl;
import yyzd.musicplayer.db.room.model.PlayList;

public final class PlayListDeleter implements Callable {
  public final int type;

  public final PlaylistRepository repository;

  public final long playListId;

  public PlayListDeleter(PlaylistRepository repository, long j, int i) {
    this.type = i;
    this.repository = repository;
    this.playListId = j;
  }

  @Override
  public final Object call() {
    switch (this.type) {
      case 0:
        PlayList playListById = ((PlayListDaoImpl) this.repository.database.getPlayListDao()).getPlayListById(this.playListId);
        return playListById;
      case 1:
        PlayList playListById2 = ((PlayListDaoImpl) this.repository.database.getPlayListDao()).getPlayListById(this.playListId);
        if (playListById2 != null) {
          return playListById2;
        }
        throw new IllegalArgumentException("No Playlist Found");
      case 2:
        PlayList playListById3 = ((PlayListDaoImpl) this.repository.database.getPlayListDao()).getPlayListById(this.playListId);
        if (playListById3 != null) {
          return playListById3;
        }
        throw new IllegalArgumentException();
      default:
        PlayListDaoImpl playListDaoImpl = (PlayListDaoImpl) this.repository.database.getPlayListDao();
        RoomDatabase roomDatabase = playListDaoImpl.database;
        // Throws if called inside a suspending Room transaction, where this blocking call must not
        // run.
        roomDatabase.assertNotSuspendingTransaction();
        // The shared compiled statement is taken from the pool and handed back in the outer
        // finally, even when the delete throws.
        SupportSQLiteStatement _stmt = playListDaoImpl.deleteByIdStatement.acquire();
        _stmt.bindLong(1, this.playListId);
        try {
          roomDatabase.beginTransaction();
          try {
            // Since id is the primary key, the count is 0 when no playlist has this id and 1 when
            // one was removed.
            int i = _stmt.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return i;
          } finally {
            roomDatabase.endTransaction();
          }
        } finally {
          playListDaoImpl.deleteByIdStatement.release(_stmt);
        }
    }
  }
}

/*
 * Implements the playlist DAO on Room. Reads run a raw SELECT, walk the cursor and turn the
 * audioIds column from JSON text into a LinkedHashSet through LinkedHashSetConverter, throwing if
 * that yields null; every read closes its cursor and releases its query in a finally block. Writes
 * go through PlayListUpdateAdapter or a pooled SharedStatement, each inside its own transaction.
 * The two Single methods wrap the blocking lookups so they run only when subscribed and report a
 * missing playlist as an error.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import io.reactivex.Single;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.ad.callback.LinkedHashSetConverter;
import yyzd.musicplayer.db.room.AppDatabase_Impl;
import yyzd.musicplayer.db.room.model.PlayList;

public final class PlayListDaoImpl implements PlayListDao {
   public final LinkedHashSetConverter converter = new LinkedHashSetConverter(14);
   /**
    * Type 2 SharedStatement: deletes one playlist by id.
    */
   public final SharedStatement deleteByIdStatement;
   public final AppDatabase_Impl database;
   public final PlayListInsertAdapter insertAdapter;
   public final PlayListUpdateAdapter updateAdapter;
   /**
    * Type 0 SharedStatement: sets the audioIds text of one playlist; used by updateAudioIds.
    */
   public final SharedStatement updateAudioIdsStatement;

   public PlayListDaoImpl(AppDatabase_Impl database) {
      this.database = database;
      this.insertAdapter = new PlayListInsertAdapter(this, database);
      this.updateAdapter = new PlayListUpdateAdapter(this, database);
      this.updateAudioIdsStatement = new SharedStatement(database, 0);
      new SharedStatement(database, 1);
      this.deleteByIdStatement = new SharedStatement(database, 2);
      new SharedStatement(database, 3);
   }

   /**
    * Maps the current row of a cursor of any projection: getColumnIndex returns -1 for an absent
    * column, and then id and date default to 0 and name and audioIds to null. For example, a
    * cursor with only id and name yields PlayList(id, name, null, 0). A present audioIds column
    * that converts to null still throws.
    */
   public final PlayList readPlayList(Cursor cursor) {
      int idIndex = CursorUtil.getColumnIndex(cursor, "id");
      int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
      int audioIdsIndex = CursorUtil.getColumnIndex(cursor, "audioIds");
      int dateIndex = CursorUtil.getColumnIndex(cursor, "date");
      long id;
      if(idIndex == -1) {
         id = 0L;
      } else {
         id = cursor.getLong(idIndex);
      }

      String name;
      if(nameIndex == -1) {
         name = null;
      } else {
         name = cursor.getString(nameIndex);
      }

      LinkedHashSet audioIds;
      if(audioIdsIndex == -1) {
         audioIds = null;
      } else {
         String json;
         if(!cursor.isNull(audioIdsIndex)) {
            json = cursor.getString(audioIdsIndex);
         } else {
            json = null;
         }

         LinkedHashSet parsed = LinkedHashSetConverter.fromJson(json);
         audioIds = parsed;
         if(parsed == null) {
            throw new IllegalStateException("Expected NON-NULL \'java.util.LinkedHashSet<java.lang.Long>\', but it was NULL.");
         }
      }

      long date;
      if(dateIndex == -1) {
         date = 0L;
      } else {
         date = cursor.getLong(dateIndex);
      }

      return new PlayList(id, name, audioIds, date);
   }

   /**
    * Returns every row with no ORDER BY, so the order is whatever SQLite produces;
    * queryDefaultList takes element 0 of this list.
    */
   public final ArrayList getAllPlayLists() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n    SELECT * FROM PlayList\n  ", 0);
      // Room check that this blocking access is not made from inside a suspending transaction.
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      ArrayList result;
      try {
         // Unlike readPlayList, these lookups demand all four columns and throw if one is missing.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int audioIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audioIds");
         int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
         // Presized to the row count, so adding rows never grows the list.
         ArrayList playLists = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            long id = cursor.getLong(idIndex);
            String name = cursor.getString(nameIndex);
            String json;
            if(cursor.isNull(audioIdsIndex)) {
               json = null;
            } else {
               json = cursor.getString(audioIdsIndex);
            }

            // A null set from the converter aborts the whole read with an IllegalStateException,
            // and the finally block still closes the cursor.
            LinkedHashSet audioIds = LinkedHashSetConverter.fromJson(json);
            if(audioIds == null) {
               throw new IllegalStateException("Expected NON-NULL \'java.util.LinkedHashSet<java.lang.Long>\', but it was NULL.");
            }

            long date = cursor.getLong(dateIndex);
            playLists.add(new PlayList(id, name, audioIds, date));
         }

         result = playLists;
      } finally {
         cursor.close();
         // The query is returned to Room's shared pool here, so it must not be used after this
         // method returns.
         query.release();
      }

      return result;
   }

   /**
    * Reads only the first matching row; returns null when no playlist has this id.
    */
   public final PlayList getPlayListById(long playListId) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n    SELECT * FROM PlayList\n    WHERE id = ?\n  ", 1);
      query.bindLong(1, playListId);
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      PlayList playList;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int audioIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audioIds");
         int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
         if(cursor.moveToFirst()) {
            long id = cursor.getLong(idIndex);
            String name = cursor.getString(nameIndex);
            String json;
            if(!cursor.isNull(audioIdsIndex)) {
               json = cursor.getString(audioIdsIndex);
            } else {
               json = null;
            }

            LinkedHashSet audioIds = LinkedHashSetConverter.fromJson(json);
            if(audioIds == null) {
               throw new IllegalStateException("Expected NON-NULL \'java.util.LinkedHashSet<java.lang.Long>\', but it was NULL.");
            }

            long date = cursor.getLong(dateIndex);
            playList = new PlayList(id, name, audioIds, date);
         } else {
            playList = null;
         }
      } finally {
         cursor.close();
         query.release();
      }

      return playList;
   }

   public final PlayList getPlayListByName(String playListName) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n    SELECT * FROM PlayList\n    WHERE name = ?\n  ", 1);
      query.bindString(1, playListName);
      this.database.assertNotSuspendingTransaction();
      Cursor cursor = DBUtil.query(this.database, query, false, null);

      PlayList playList;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int audioIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audioIds");
         int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
         // If several playlists share the name, only the first row the cursor yields is returned;
         // no match gives null.
         if(cursor.moveToFirst()) {
            long id = cursor.getLong(idIndex);
            String name = cursor.getString(nameIndex);
            String json;
            if(!cursor.isNull(audioIdsIndex)) {
               json = cursor.getString(audioIdsIndex);
            } else {
               json = null;
            }

            LinkedHashSet audioIds = LinkedHashSetConverter.fromJson(json);
            if(audioIds == null) {
               throw new IllegalStateException("Expected NON-NULL \'java.util.LinkedHashSet<java.lang.Long>\', but it was NULL.");
            }

            long date = cursor.getLong(dateIndex);
            playList = new PlayList(id, name, audioIds, date);
         } else {
            playList = null;
         }
      } finally {
         cursor.close();
         query.release();
      }

      return playList;
   }

   @Override
   public final int update(PlayList playList) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      int updated;
      try {
         // Returns rows changed, 0 when no playlist has the entity's id.
         updated = this.updateAdapter.handle(playList);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return updated;
   }

   @Override
   public final int updateAudioIds(String audioIdsJson, long playListId) {
      this.database.assertNotSuspendingTransaction();
      // acquire hands out the pooled compiled statement, or a fresh one if that is busy; the outer
      // finally returns it even when beginTransaction or the update throws.
      SupportSQLiteStatement stmt = this.updateAudioIdsStatement.acquire();
      stmt.bindString(1, audioIdsJson);
      stmt.bindLong(2, playListId);
      try {
         this.database.beginTransaction();
         try {
            // Counts rows matched by id, 0 when the playlist is gone.
            int updated = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return updated;
         } finally {
            this.database.endTransaction();
         }
      } finally {
         this.updateAudioIdsStatement.release(stmt);
      }
   }

   @Override
   public final Single<PlayList> queryDefaultList() {
      // fromCallable defers the query to subscription; an empty table becomes an
      // IllegalArgumentException delivered through onError, not thrown to the caller.
      return Single.fromCallable(() -> {
         List<PlayList> playLists = getAllPlayLists();
         if (playLists.isEmpty()) {
            throw new IllegalArgumentException("No Playlist Found");
         }
         return playLists.get(0);
      });
   }

   @Override
   public final Single<PlayList> queryPlayList(long playListId) {
      // An unknown id surfaces the same way, as an onError with IllegalArgumentException.
      return Single.fromCallable(() -> {
         PlayList playList = getPlayListById(playListId);
         if (playList == null) {
            throw new IllegalArgumentException("No Playlist Found");
         }
         return playList;
      });
   }
}

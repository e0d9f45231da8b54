/*
 * Binds a PlayList into Room's INSERT OR ABORT for the PlayList table, storing audioIds as Gson
 * JSON text that the DAO's readers parse back.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;

import java.util.LinkedHashSet;

import app.ad.callback.LinkedHashSetConverter;
import yyzd.musicplayer.db.room.AppDatabase_Impl;
import yyzd.musicplayer.db.room.model.PlayList;

public final class PlayListInsertAdapter extends EntityInsertionAdapter {
   public final PlayListDaoImpl dao;

   public PlayListInsertAdapter(PlayListDaoImpl dao, AppDatabase_Impl database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      PlayList playList = (PlayList)entity;
      // An id of 0 becomes NULL through nullif, so SQLite assigns a new id; an existing id aborts
      // with a constraint error.
      statement.bindLong(1, playList.getId());
      statement.bindString(2, playList.getName());
      LinkedHashSetConverter converter = this.dao.converter;
      LinkedHashSet audioIds = playList.getAudioIds();
      // A set holding 3 then 7 becomes "[3,7]", keeping LinkedHashSet order.
      String json = (new Gson()).toJson(audioIds);
      if(json == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, json);
      }

      statement.bindLong(4, playList.getDate());
   }

   @Override
   public final String createQuery() {
      return "INSERT OR ABORT INTO `PlayList` (`id`,`name`,`audioIds`,`date`) VALUES (nullif(?, 0),?,?,?)";
   }
}

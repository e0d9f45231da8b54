/*
 * Binds a PlayList into Room's UPDATE OR ABORT for the PlayList table, rewriting every column of
 * the row whose id matches; PlayListDaoImpl.update runs it inside a transaction.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;

import java.util.LinkedHashSet;

import app.ad.callback.LinkedHashSetConverter;
import yyzd.musicplayer.db.room.AppDatabase_Impl;
import yyzd.musicplayer.db.room.model.PlayList;

public final class PlayListUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public final PlayListDaoImpl dao;

   public PlayListUpdateAdapter(PlayListDaoImpl dao, AppDatabase_Impl database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      PlayList playList = (PlayList)entity;
      // The id fills both slot 1, SET id, and slot 5, WHERE id, so the key is rewritten to itself
      // and never moves.
      statement.bindLong(1, playList.getId());
      statement.bindString(2, playList.getName());
      LinkedHashSetConverter converter = this.dao.converter;
      LinkedHashSet audioIds = playList.getAudioIds();
      // Same Gson JSON form as the insert adapter, so readers parse both alike.
      String json = (new Gson()).toJson(audioIds);
      if(json == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, json);
      }

      statement.bindLong(4, playList.getDate());
      statement.bindLong(5, playList.getId());
   }

   @Override
   public final String createQuery() {
      return "UPDATE OR ABORT `PlayList` SET `id` = ?,`name` = ?,`audioIds` = ?,`date` = ? WHERE `id` = ?";
   }
}

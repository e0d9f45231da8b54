/*
 * Supplies Room with SQL and bindings for two entity writes chosen by type: type 0 updates a
 * History row by its id, and any other type deletes a WebDav row by id. Room compiles createQuery
 * and calls bind for each entity.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.HistoryEntity;
import yyzd.musicplayer.db.room.model.WebDav;

public final class DeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public final int type;

   public DeleteOrUpdateAdapter(RoomDatabase database, int type) {
      super(database);
      this.type = type;
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      // Placeholders are filled in SQL order, so a History id is bound twice: slot 1 for SET and
      // slot 5 for WHERE.
      switch(this.type) {
      case 0:
         HistoryEntity history = (HistoryEntity)entity;
         statement.bindLong(1, (long)history.id);
         statement.bindLong(2, history.audioId);
         statement.bindLong(3, (long)history.playCount);
         statement.bindLong(4, history.lastPlay);
         statement.bindLong(5, (long)history.id);
         return;
      default:
         statement.bindLong(1, ((WebDav)entity).getId());
      }
   }

   @Override
   public final String createQuery() {
      String query;
      switch(this.type) {
      case 0:
         query = "UPDATE OR ABORT `History` SET `id` = ?,`audio_id` = ?,`play_count` = ?,`last_play` = ? WHERE `id` = ?";
         break;
      default:
         query = "DELETE FROM `WebDav` WHERE `id` = ?";
      }

      return query;
   }
}

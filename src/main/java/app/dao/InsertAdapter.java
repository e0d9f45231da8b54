/*
 * Provides Room's insert SQL and bindings for three tables, chosen by type: 0 writes History, 1
 * and 2 write PlayQueue with different conflict rules, and any other value writes WebDav. bind
 * must fill placeholders in the exact column order of the matching createQuery string.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.HistoryEntity;
import app.entity.PlayQueueEntity;
import yyzd.musicplayer.db.room.model.WebDav;

public final class InsertAdapter extends EntityInsertionAdapter {
   public final int type;

   public InsertAdapter(RoomDatabase database, int type) {
      super(database);
      this.type = type;
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      switch(this.type) {
      case 0: {
         HistoryEntity history = (HistoryEntity)entity;
         // An id of 0 is turned into NULL by nullif in the SQL, so SQLite assigns a new rowid; a
         // nonzero id such as 5 targets row 5, which OR REPLACE overwrites.
         statement.bindLong(1, (long)history.id);
         statement.bindLong(2, history.audioId);
         statement.bindLong(3, (long)history.playCount);
         statement.bindLong(4, history.lastPlay);
         return;
      }
      case 1: {
         // Cases 1 and 2 bind identically; only the conflict clause of their SQL differs.
         PlayQueueEntity queueItem = (PlayQueueEntity)entity;
         statement.bindLong(1, queueItem.audioId);
         statement.bindString(2, queueItem.title);
         statement.bindString(3, queueItem.data);
         statement.bindLong(4, (long)queueItem.id);
         String account = queueItem.account;
         // account and pwd may be null and need bindNull, since the framework's bindString rejects
         // null; title and data get no such check and must be non-null.
         if(account == null) {
            statement.bindNull(5);
         } else {
            statement.bindString(5, account);
         }

         String pwd = queueItem.pwd;
         if(pwd == null) {
            statement.bindNull(6);
            return;
         } else {
            statement.bindString(6, pwd);
            return;
         }
      }
      case 2: {
         PlayQueueEntity queueItem = (PlayQueueEntity)entity;
         statement.bindLong(1, queueItem.audioId);
         statement.bindString(2, queueItem.title);
         statement.bindString(3, queueItem.data);
         statement.bindLong(4, (long)queueItem.id);
         String account = queueItem.account;
         if(account == null) {
            statement.bindNull(5);
         } else {
            statement.bindString(5, account);
         }

         String pwd = queueItem.pwd;
         if(pwd == null) {
            statement.bindNull(6);
            return;
         } else {
            statement.bindString(6, pwd);
            return;
         }
      }
      default:
         WebDav webDav = (WebDav)entity;
         statement.bindString(1, webDav.getAlias());
         statement.bindString(2, webDav.getAccount());
         statement.bindString(3, webDav.getPwd());
         statement.bindString(4, webDav.getServer());
         statement.bindString(5, webDav.getLastUrl());
         statement.bindLong(6, webDav.getCreateAt());
         statement.bindLong(7, webDav.getId());
      }
   }

   @Override
   public final String createQuery() {
      String query;
      switch(this.type) {
      case 0:
         query = "INSERT OR REPLACE INTO `History` (`id`,`audio_id`,`play_count`,`last_play`) VALUES (nullif(?, 0),?,?,?)";
         break;
      case 1:
         // OR ABORT backs out the failing statement and throws; OR FAIL stops it but keeps its
         // earlier changes, which for this single-row insert leaves the same result.
         query = "INSERT OR ABORT INTO `PlayQueue` (`audio_id`,`title`,`data`,`id`,`account`,`pwd`) VALUES (?,?,?,nullif(?, 0),?,?)";
         break;
      case 2:
         query = "INSERT OR FAIL INTO `PlayQueue` (`audio_id`,`title`,`data`,`id`,`account`,`pwd`) VALUES (?,?,?,nullif(?, 0),?,?)";
         break;
      default:
         // Here id is the last column, so bind puts it in slot 7.
         query = "INSERT OR REPLACE INTO `WebDav` (`alias`,`account`,`pwd`,`server`,`lastUrl`,`createAt`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      return query;
   }
}

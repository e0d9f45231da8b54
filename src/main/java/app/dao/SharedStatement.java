/*
 * Gives Room the SQL for reusable compiled statements, picked by type and read when Room compiles
 * a statement.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SharedStatement extends SharedSQLiteStatement {
   public final int type;

   public SharedStatement(RoomDatabase database, int type) {
      super(database);
      this.type = type;
   }

   @Override
   public final String createQuery() {
      String query;
      // Types 0 and 1 set one playlist's audioIds, 2 deletes one playlist by id, 3 empties
      // PlayList, and any other value empties PlayQueue.
      switch(this.type) {
      case 0:
         query = "\n    UPDATE PlayList\n    SET audioIds = ?\n    WHERE id = ?\n  ";
         break;
      case 1:
         query = "\n    UPDATE PlayList\n    SET audioIds = ?\n    WHERE id = ?\n  ";
         break;
      case 2:
         query = "\n    DELETE FROM PlayList\n    WHERE id = ?\n  ";
         break;
      case 3:
         query = "\n    DELETE FROM PlayList\n  ";
         break;
      default:
         query = "\n    DELETE FROM PlayQueue\n  ";
      }

      return query;
   }
}

/*
 * Creates, drops and checks the Room schema at version 5 for four tables: PlayList, PlayQueue,
 * History and WebDav. Room's open helper calls createAllTables on a fresh database, dropAllTables
 * on a destructive migration, onOpen on each open, and onValidateSchema after migrations to
 * compare the live tables with what the entities expect. The lifecycle hooks forward to
 * RoomDatabase.Callback lists read from the owning AppDatabase_Impl through its static accessors.
 * The identity hash written into room_master_table is what Room compares on later opens to notice
 * a schema change made without a version bump.
 */
package app.db.room;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import yyzd.musicplayer.db.room.AppDatabase_Impl;

public final class AppDatabaseOpenCallback extends RoomOpenHelper.Delegate {
  /**
   * The owning database, whose callback lists and setup methods the hooks below go through.
   */
  public final AppDatabase_Impl appDatabase;

  public AppDatabaseOpenCallback(final AppDatabase_Impl db) {
    // The schema version this delegate stands for; MigrationHolder exposes migrations 3 to 4 and 4
    // to 5, which end at this number.
    super(5);
    this.appDatabase = db;
  }

  @Override
  public void createAllTables(final SupportSQLiteDatabase _db) {
    // Every column, type and nullability here must match onValidateSchema exactly, since
    // validation builds its expected TableInfo separately and fails on any difference.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayList` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `audioIds` TEXT NOT NULL, `date` INTEGER NOT NULL)");
    _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PlayList_name` ON `PlayList` (`name`)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayQueue` (`audio_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `data` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account` TEXT, `pwd` TEXT)");
    // One queue row per audio_id; account and pwd are the only nullable columns in the whole
    // schema.
    _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PlayQueue_audio_id` ON `PlayQueue` (`audio_id`)");
    // History has no index or unique constraint, so nothing stops two rows sharing one audio_id.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `audio_id` INTEGER NOT NULL, `play_count` INTEGER NOT NULL, `last_play` INTEGER NOT NULL)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS `WebDav` (`alias` TEXT NOT NULL, `account` TEXT NOT NULL, `pwd` TEXT NOT NULL, `server` TEXT NOT NULL, `lastUrl` TEXT NOT NULL, `createAt` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    // The single row written below holds the identity hash Room checks on later opens; INSERT OR
    // REPLACE keeps it to one row when tables are recreated.
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6640c80f6b29a9a7fcab0f752fcf450a')");
  }

  @Override
  public void dropAllTables(final SupportSQLiteDatabase _db) {
    // Only the four entity tables are dropped; room_master_table stays, and its row is replaced by
    // the INSERT OR REPLACE in createAllTables.
    _db.execSQL("DROP TABLE IF EXISTS `PlayList`");
    _db.execSQL("DROP TABLE IF EXISTS `PlayQueue`");
    _db.execSQL("DROP TABLE IF EXISTS `History`");
    _db.execSQL("DROP TABLE IF EXISTS `WebDav`");
    // Callbacks hear of the destructive migration only after every table is gone; a null list is
    // skipped.
    final List _callbacks = AppDatabase_Impl.getCallbacks(this.appDatabase);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _cb : (List<RoomDatabase.Callback>) _callbacks) {
        _cb.onDestructiveMigration(_db);
      }
    }
  }

  @Override
  public void onCreate(final SupportSQLiteDatabase _db) {
    // Runs after createAllTables, so callbacks see the complete, empty schema.
    final List _callbacks = AppDatabase_Impl.getCallbackList(this.appDatabase);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _cb : (List<RoomDatabase.Callback>) _callbacks) {
        _cb.onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(final SupportSQLiteDatabase _db) {
    // Both setup calls run before the callbacks loop, so each callback's onOpen sees the owning
    // database after that setup.
    AppDatabase_Impl.setDatabase(this.appDatabase, _db);
    AppDatabase_Impl.initInvalidationTracker(this.appDatabase, _db);
    final List _callbacks = AppDatabase_Impl.getRegisteredCallbacks(this.appDatabase);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _cb : (List<RoomDatabase.Callback>) _callbacks) {
        _cb.onOpen(_db);
      }
    }
  }

  @Override
  public void onPreMigrate(final SupportSQLiteDatabase _db) {
    // Drops Room's FTS content-sync triggers before migrations; none of the four tables here is an
    // FTS table.
    DBUtil.dropFtsSyncTriggers(_db);
  }

  @Override
  public void onPostMigrate(final SupportSQLiteDatabase _db) {
  }

  @Override
  public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
    final HashMap<String, TableInfo.Column> _columnsPlayList = new HashMap<String, TableInfo.Column>(4);
    // Arguments are name, SQL type, not-null flag, primary-key position and default value; id is
    // the sole key column at position 1, every other column 0.
    _columnsPlayList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPlayList.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPlayList.put("audioIds", new TableInfo.Column("audioIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPlayList.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPlayList = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPlayList = new HashSet<TableInfo.Index>(1);
    // Must mirror the unique index from createAllTables: same name, unique flag, column and ASC
    // order.
    _indicesPlayList.add(new TableInfo.Index("index_PlayList_name", true, Arrays.asList("name"), Arrays.asList("ASC")));
    final TableInfo _infoPlayList = new TableInfo("PlayList", _columnsPlayList, _foreignKeysPlayList, _indicesPlayList);
    // Reads the live table's columns, foreign keys and indices from SQLite; a missing table reads
    // back empty and so also fails the equals check.
    final TableInfo _existingPlayList = TableInfo.read(_db, "PlayList");
    if (!_infoPlayList.equals(_existingPlayList)) {
      return new RoomOpenHelper.ValidationResult(false, "PlayList(yyzd.musicplayer.db.room.model.PlayList).\n"
              + " Expected:\n" + _infoPlayList + "\n"
              + " Found:\n" + _existingPlayList);
    }
    final HashMap<String, TableInfo.Column> _columnsPlayQueue = new HashMap<String, TableInfo.Column>(6);
    _columnsPlayQueue.put("audio_id", new TableInfo.Column("audio_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPlayQueue.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPlayQueue.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPlayQueue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    // notNull is false for account and pwd, matching the DDL that omits NOT NULL for them.
    _columnsPlayQueue.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPlayQueue.put("pwd", new TableInfo.Column("pwd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPlayQueue = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPlayQueue = new HashSet<TableInfo.Index>(1);
    _indicesPlayQueue.add(new TableInfo.Index("index_PlayQueue_audio_id", true, Arrays.asList("audio_id"), Arrays.asList("ASC")));
    final TableInfo _infoPlayQueue = new TableInfo("PlayQueue", _columnsPlayQueue, _foreignKeysPlayQueue, _indicesPlayQueue);
    final TableInfo _existingPlayQueue = TableInfo.read(_db, "PlayQueue");
    if (!_infoPlayQueue.equals(_existingPlayQueue)) {
      return new RoomOpenHelper.ValidationResult(false, "PlayQueue(yyzd.musicplayer.db.room.model.PlayQueue).\n"
              + " Expected:\n" + _infoPlayQueue + "\n"
              + " Found:\n" + _existingPlayQueue);
    }
    final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(4);
    _columnsHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsHistory.put("audio_id", new TableInfo.Column("audio_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsHistory.put("play_count", new TableInfo.Column("play_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsHistory.put("last_play", new TableInfo.Column("last_play", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
    // History and WebDav expect no indices, so an index added by hand to either live table fails
    // validation.
    final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoHistory = new TableInfo("History", _columnsHistory, _foreignKeysHistory, _indicesHistory);
    final TableInfo _existingHistory = TableInfo.read(_db, "History");
    if (!_infoHistory.equals(_existingHistory)) {
      return new RoomOpenHelper.ValidationResult(false, "History(yyzd.musicplayer.db.room.model.History).\n"
              + " Expected:\n" + _infoHistory + "\n"
              + " Found:\n" + _existingHistory);
    }
    final HashMap<String, TableInfo.Column> _columnsWebDav = new HashMap<String, TableInfo.Column>(7);
    _columnsWebDav.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsWebDav.put("account", new TableInfo.Column("account", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsWebDav.put("pwd", new TableInfo.Column("pwd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsWebDav.put("server", new TableInfo.Column("server", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsWebDav.put("lastUrl", new TableInfo.Column("lastUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsWebDav.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsWebDav.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysWebDav = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesWebDav = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoWebDav = new TableInfo("WebDav", _columnsWebDav, _foreignKeysWebDav, _indicesWebDav);
    final TableInfo _existingWebDav = TableInfo.read(_db, "WebDav");
    if (!_infoWebDav.equals(_existingWebDav)) {
      return new RoomOpenHelper.ValidationResult(false, "WebDav(yyzd.musicplayer.db.room.model.WebDav).\n"
              + " Expected:\n" + _infoWebDav + "\n"
              + " Found:\n" + _existingWebDav);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}

package app.migration;

import yyzd.musicplayer.db.Migrations$migration3to4$1;
import yyzd.musicplayer.db.Migrations$migration4to5$1;

/**
 * Migration steps from version 3 to 4 and from 4 to 5, the current schema version.
 */
public abstract class MigrationHolder {
  public static final Migrations$migration3to4$1 migration3to4 = new Migrations$migration3to4$1();

  public static final Migrations$migration4to5$1 migration4to5 = new Migrations$migration4to5$1();
}

/*
 * Re-exposes the Room migrations from schema 3 to 4 and from 4 to 5 as static constants.
 */
package app.migration;

import androidx.room.migration.Migration;

import yyzd.musicplayer.db.Migrations;

public abstract class MigrationHolder {
  public static final Migration migration3to4 = Migrations.migration3to4;

  public static final Migration migration4to5 = Migrations.migration4to5;
}

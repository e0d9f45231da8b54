/*
 * A Room entity of the PlayQueue table; the unique index on audio_id allows one row per audio id,
 * so a second insert with the same id breaks the constraint unless the DAO's conflict strategy
 * handles it.
 */
package app.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One row of the saved play queue. audioId is the MediaStore id of a local song, or the hash code
 * of a remote one (whose account and pwd are kept for playback).
 */
@Entity(tableName = "PlayQueue", indices = {@Index(value = {"audio_id"}, unique = true)})
public final class PlayQueueEntity {
    @ColumnInfo(name = "audio_id")
    public long audioId;

    public String title;

    public String data;

    @PrimaryKey(autoGenerate = true)
    public int id;

    public String account;

    public String pwd;

    // account and pwd stay null here, so ValidationCallable treats the row as local unless data is
    // an http(s) URL.
    public PlayQueueEntity(long audioId, String title, String data) {
        this.audioId = audioId;
        this.title = title;
        this.data = data;
    }
}

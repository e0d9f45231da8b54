/*
 * A Room entity of the History table; Room reads and writes its public fields under the column
 * names given.
 */
package app.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One History row: how often a song was played and when last.
 */
@Entity(tableName = "History")
public final class HistoryEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "audio_id")
    public long audioId;

    @ColumnInfo(name = "play_count")
    public int playCount;

    @ColumnInfo(name = "last_play")
    public long lastPlay;

    /**
     * The parameter order differs from the field order: playCount comes second and audioId third.
     */
    public HistoryEntity(int id, int playCount, long audioId, long lastPlay) {
        this.id = id;
        this.playCount = playCount;
        this.audioId = audioId;
        this.lastPlay = lastPlay;
    }
}

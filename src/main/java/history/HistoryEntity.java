/*
 * Plain row holder whose priority starts equal to playCount and can be changed afterwards.
 */
package history;

/** A play-history row as the fixed-playlist counter reads it; [priority] ranks how often it was played. */
public class HistoryEntity {
    public int id;
    public long audioId;
    public int playCount;
    public long lastPlay;
    public int priority;

    /**
     * Argument order differs from the fields: new HistoryEntity(1, 5, 42L, t) gives playCount 5,
     * audioId 42 and priority 5.
     */
    public HistoryEntity(int id, int playCount, long audioId, long lastPlay) {
        this.id = id;
        this.playCount = playCount;
        this.audioId = audioId;
        this.lastPlay = lastPlay;
        this.priority = playCount;
    }
}

/*
 * Relays covers to one consumer: applyCover records a non-null cover as lastCover, then calls the
 * consumer, if there is one, with the song and the cover as given.
 */
package notify.image;

import android.graphics.Bitmap;

import yyzd.musicplayer.bean.mp3.Song;

/**
 * Receives the cover loaded for a song (through {@link SongCoverTarget}) and hands it to its consumer;
 * the last cover delivered is kept so that a cleared load can show it again.
 */
public class CoverReceiver {

    /** Consumer of a song's cover (null when the load failed). */
    public interface CoverConsumer {
        void onCover(Song song, Bitmap cover);
    }

    public Bitmap lastCover;
    public final CoverConsumer consumer;

    public CoverReceiver(CoverConsumer consumer) {
        this.consumer = consumer;
    }

    public static void applyCover(CoverReceiver notifier, Bitmap cover, Song song) {
        // A null cover from a failed load leaves the previous lastCover in place.
        if (cover != null) {
            notifier.lastCover = cover;
        }
        // Without a consumer only lastCover is updated; with one, it is called for null covers
        // too.
        if (notifier.consumer != null) {
            notifier.consumer.onCover(song, cover);
        }
    }
}

/*
 * Forwards cover load results for one song to CoverReceiver.applyCover without checking which song
 * is current. A success passes the bitmap, a failure passes null, and a clear passes the
 * receiver's lastCover.
 */
package notify.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import image.CoverTarget;

import yyzd.musicplayer.bean.mp3.Song;

/**
 * Passes every load outcome for one song to CoverReceiver.applyCover.
 */
public final class SongCoverTarget extends CoverTarget {
    public final CoverReceiver notifier;
    public final Song song;

    public SongCoverTarget(CoverReceiver notifier, Song song) {
        this.notifier = notifier;
        this.song = song;
    }

    @Override
    public final void onResourceReady(Object bitmap) {
        Bitmap loadedBitmap = (Bitmap) bitmap;
        CoverReceiver.applyCover(notifier, loadedBitmap, song);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        // A null bitmap is how a failed load is reported to applyCover.
        CoverReceiver.applyCover(notifier, null, song);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
    }

    /**
     * lastCover is read at clear time, so whatever cover the receiver holds then is applied again.
     */
    @Override
    public final void onLoadCleared(Drawable fallbackDrawable) {
        CoverReceiver.applyCover(notifier, notifier.lastCover, song);
    }
}

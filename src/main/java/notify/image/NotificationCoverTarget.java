/*
 * Receives the result of a cover image load for one song and puts it into both notification
 * layouts. On success the bitmap is used, unless it has already been recycled. On failure or
 * clearing, the album_empty_bg drawable is used. After either case the host reposts the
 * notification. Every callback first compares the song's id with the song the host's player is now
 * playing, so results for an older song never change the notification.
 */
package notify.image;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import image.CoverTarget;

import yyzd.musicplayer.R;
import yyzd.musicplayer.bean.mp3.Song;

public final class NotificationCoverTarget extends CoverTarget {
    public final Song song;
    public final PlaybackNotification host;
    public final RemoteViews normalViews;
    public final RemoteViews bigViews;
    public final Notification notification;

    /**
     * The two RemoteViews and the Notification are updated in place and then handed back to the
     * host, so they must be the objects the host posted.
     */
    public NotificationCoverTarget(Song song, PlaybackNotification host, RemoteViews normalViews,
                                   RemoteViews bigViews, Notification notification) {
        this.song = song;
        this.host = host;
        this.normalViews = normalViews;
        this.bigViews = bigViews;
        this.notification = notification;
    }

    @Override
    public final void onResourceReady(Object bitmap) {
        Bitmap loadedBitmap = (Bitmap) bitmap;
        Song currentSong = this.host.service.player.currentSong;
        // Ignore covers that arrive after the playing song has changed.
        if (song.getId() == currentSong.getId()) {
            // A recycled bitmap cannot be drawn, so it is treated like a failed load and the
            // placeholder is shown.
            if (!loadedBitmap.isRecycled()) {
                this.normalViews.setImageViewBitmap(R.id.notify_image, loadedBitmap);
                this.bigViews.setImageViewBitmap(R.id.notify_image, loadedBitmap);
            } else {
                this.normalViews.setImageViewResource(R.id.notify_image, R.drawable.album_empty_bg);
                this.bigViews.setImageViewResource(R.id.notify_image, R.drawable.album_empty_bg);
            }

            // RemoteViews changes appear only once the notification is posted again.
            this.host.updateNotification(this.notification);
        }
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        Song currentSong = this.host.service.player.currentSong;
        if (song.getId() == currentSong.getId()) {
            this.normalViews.setImageViewResource(R.id.notify_image, R.drawable.album_empty_bg);
            this.bigViews.setImageViewResource(R.id.notify_image, R.drawable.album_empty_bg);
            this.host.updateNotification(this.notification);
        }
    }

    /**
     * Does nothing, so the previous image stays visible until the load finishes.
     */
    @Override
    public final void onLoadStarted(Drawable placeholder) {
    }

    /**
     * The target's bitmap may no longer be valid at this point, so the image is reset to the
     * placeholder for the current song.
     */
    @Override
    public final void onLoadCleared(Drawable fallbackDrawable) {
        Song currentSong = this.host.service.player.currentSong;
        if (song.getId() == currentSong.getId()) {
            this.normalViews.setImageViewResource(R.id.notify_image, R.drawable.album_empty_bg);
            this.bigViews.setImageViewResource(R.id.notify_image, R.drawable.album_empty_bg);
            this.host.updateNotification(this.notification);
        }
    }
}

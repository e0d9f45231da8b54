/*
 * Keeps the single playback notification in step with the service. update builds a small and a big
 * RemoteViews for the current song, posts them at once with a placeholder cover, and starts a
 * Glide load whose NotificationCoverTarget receives both views and the notification.
 * updateNotification is the one place that posts: while playing it keeps the service in the
 * foreground, and when paused it leaves the foreground but keeps the notification. update sets the
 * shown flag, cancel clears it, and updateNotification posts nothing while it is false.
 */
package notify.image

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.misc.receiver.ExitReceiver
import yyzd.musicplayer.service.MusicService

/**
 * The music service's playback notification: title, artist and cover of the current song with
 * previous / play-pause / next / close buttons.
 */
class PlaybackNotification(@JvmField val service: MusicService) {

    private val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The text shown as the status-bar ticker (the status-bar lyric), or null. */
    var ticker: CharSequence? = null

    /**
     * Tracks whether startForeground is in effect, so stopForeground runs once per pause rather
     * than on every update.
     */
    private var foreground = false

    /** Nothing is posted before the first playback; afterwards the notification follows every change. */
    private var shown = false

    init {
        // Channels exist from API 26; low importance shows without sound, and creating the same id
        // again adds no second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, service.getString(R.string.playback_channel_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    /** Builds the notification for the current song and posts it; the cover follows from Glide. */
    fun update() {
        val song = service.player.currentSong
        // Skips the empty song and stays silent until the first play; once shown, a paused song
        // still updates it.
        if (song == Song.EMPTY_SONG || !service.playing && !shown) return
        shown = true
        // Two separate view trees, since only the big layout gets the previous button.
        val normal = buildViews(R.layout.notification, song)
        val big = buildViews(R.layout.notification_big, song)
        val notification = NotificationCompat.Builder(service, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContent(normal)
            .setCustomBigContentView(big)
            .setContentIntent(contentIntent())
            .setTicker(ticker)
            .setOngoing(service.playing)
            .setOnlyAlertOnce(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
        // Posted now with the placeholder cover, so the text and buttons appear before the art
        // loads.
        updateNotification(notification)
        Glide.with(service.applicationContext)
            .asBitmap()
            .load(Uri.parse("content://media/external/audio/albumart/${song.albumId}"))
            .into(NotificationCoverTarget(song, this, normal, big, notification))
    }

    /** Posts [notification]; while playing the service runs in the foreground with it. A cover that arrives after [cancel] posts nothing. */
    fun updateNotification(notification: Notification) {
        if (!shown) return
        if (service.playing) {
            // From API 29 the media-playback service type is passed with the notification.
            if (Build.VERSION.SDK_INT >= 29) {
                // startForeground also posts or updates the notification, so no notify call is
                // needed on this branch.
                service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
            } else {
                service.startForeground(NOTIFICATION_ID, notification)
            }
            foreground = true
        } else {
            if (foreground) {
                // false keeps the notification on screen while leaving the foreground; notify
                // below then reposts the paused version.
                service.stopForeground(false)
                foreground = false
            }
            manager.notify(NOTIFICATION_ID, notification)
        }
    }

    fun cancel() {
        shown = false
        // true removes the foreground notification; manager.cancel below also covers one posted by
        // notify while paused.
        service.stopForeground(true)
        foreground = false
        manager.cancel(NOTIFICATION_ID)
    }

    private fun buildViews(layout: Int, song: Song): RemoteViews {
        val views = RemoteViews(service.packageName, layout)
        views.setTextViewText(R.id.notify_song, song.title)
        // With an album: "Artist B - Album C"; with an empty album: just "Artist B".
        views.setTextViewText(R.id.notify_artist, if (song.album.isEmpty()) song.artist else song.artist + " - " + song.album)
        // Placeholder until the cover target replaces it.
        views.setImageViewResource(R.id.notify_image, R.drawable.album_empty_bg)
        views.setImageViewResource(
            R.id.notify_play,
            if (service.playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
        views.setOnClickPendingIntent(R.id.notify_play, commandIntent(MusicService.CMD_TOGGLE))
        views.setOnClickPendingIntent(R.id.notify_next, commandIntent(MusicService.CMD_NEXT))
        // Only the big layout has a previous button.
        if (layout == R.layout.notification_big) {
            views.setOnClickPendingIntent(R.id.notify_prev, commandIntent(MusicService.CMD_PREV))
        }
        // The explicit component makes the broadcast reach ExitReceiver.
        val exit = Intent(MusicService.ACTION_EXIT).setComponent(ComponentName(service, ExitReceiver::class.java))
        views.setOnClickPendingIntent(
            R.id.notify_close,
            PendingIntent.getBroadcast(service, 0, exit, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
        return views
    }

    private fun commandIntent(cmd: Int): PendingIntent {
        val intent = Intent(service, MusicService::class.java)
            .setAction(MusicService.ACTION_CMD)
            .putExtra(MusicService.EXTRA_CONTROL, cmd)
        // The request code is the command: intents that differ only in extras count as equal for
        // PendingIntent, so with one shared code FLAG_UPDATE_CURRENT would make every button send
        // the last command built.
        return PendingIntent.getService(service, cmd, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun contentIntent(): PendingIntent {
        // Started by class name; NEW_TASK is needed because the start comes from a service, not an
        // activity.
        val intent = Intent().setClassName(service, "yyzd.musicplayer.ui.activity.PlayerActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        const val CHANNEL_ID = "playing_notification"
        /**
         * One id for startForeground, notify and cancel, so all three act on the same
         * notification.
         */
        const val NOTIFICATION_ID = 1
    }
}

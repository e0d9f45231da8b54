/*
 * Each subclass fixes one layout. update builds a fresh RemoteViews for that layout from
 * PlayerHolder's current song and play state, wires the click intents, and pushes the views to the
 * given widget ids. For the layouts that show a cover it then loads the album art with Glide into
 * the same views. The system's onUpdate and the app's updateAll both end in update, so either path
 * rebuilds the whole widget. updateAll creates provider instances only to reuse update and to name
 * each provider class when it asks for placed ids.
 */
package yyzd.musicplayer.appwidgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import app.player.PlayerHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.AppWidgetTarget
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.service.MusicService

/**
 * The home-screen widgets (layouts app_widget_*): the current song's title and artist, the cover
 * where the layout has one, and play/pause, next and (big, medium) previous as music service commands.
 * A tap elsewhere opens the app. The service updates every placed widget on each change.
 */
abstract class BaseAppWidget(private val layout: Int) : AppWidgetProvider() {

    /**
     * The system's update broadcast takes the same path as updateAll, so a widget looks the same
     * however the refresh started.
     */
    override fun onUpdate(context: Context, manager: AppWidgetManager, ids: IntArray) = update(context, manager, ids)

    fun update(context: Context, manager: AppWidgetManager, ids: IntArray) {
        // With no placed widgets of this kind, building views and starting a Glide load are both
        // skipped.
        if (ids.isEmpty()) return
        val song = PlayerHolder.getCurrentSong()
        val views = RemoteViews(context.packageName, layout)
        // The check uses Song.equals, so any local song with id -1 counts as empty. The title then
        // shows bottom_bar_empty, while the artist line shows that song's artist, which is empty
        // for EMPTY_SONG.
        views.setTextViewText(R.id.widget_title,
            if (song == Song.EMPTY_SONG) context.getString(R.string.bottom_bar_empty) else song.title)
        views.setTextViewText(R.id.widget_artist, song.artist)
        views.setImageViewResource(R.id.widget_play,
            if (PlayerHolder.isPlaying()) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
        views.setOnClickPendingIntent(R.id.widget_play, command(context, MusicService.CMD_TOGGLE))
        views.setOnClickPendingIntent(R.id.widget_next, command(context, MusicService.CMD_NEXT))
        views.setOnClickPendingIntent(R.id.widget_prev, command(context, MusicService.CMD_PREV))
        // A package without a launcher activity leaves the root with no tap action instead of
        // failing.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            views.setOnClickPendingIntent(R.id.widget_root,
                PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        // Text and buttons go out before the cover load starts, so the widget updates at once and
        // the cover follows when Glide delivers.
        manager.updateAppWidget(ids, views)
        // Only these three layouts load a cover; the two small layouts never start a Glide
        // request.
        if (layout == R.layout.app_widget_big || layout == R.layout.app_widget_medium ||
            layout == R.layout.app_widget_medium_transparent) {
            // Loads the MediaStore album-art URI for the song's albumId and shows album_empty_bg
            // while loading and on failure. AppWidgetTarget then pushes the views, with the
            // bitmap, to every id. The application context ties the request to no activity
            // lifecycle.
            Glide.with(context.applicationContext).asBitmap()
                .load(Uri.parse("content://media/external/audio/albumart/${song.albumId}"))
                .placeholder(R.drawable.album_empty_bg)
                .error(R.drawable.album_empty_bg)
                .into(AppWidgetTarget(context.applicationContext, R.id.widget_cover, views, *ids))
        }
    }

    private fun command(context: Context, cmd: Int): PendingIntent {
        val intent = Intent(context, MusicService::class.java)
            .setAction(MusicService.ACTION_CMD)
            .putExtra(MusicService.EXTRA_CONTROL, cmd)
        // The command doubles as the request code, so toggle, next and previous stay separate
        // PendingIntents instead of one replacing another's extra. FLAG_UPDATE_CURRENT refreshes
        // the extras of a matching PendingIntent, and FLAG_IMMUTABLE keeps the sender from
        // changing the intent.
        return PendingIntent.getService(context, cmd, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        /** Updates every placed widget of the app with the current song. */
        @JvmStatic
        fun updateAll(context: Context) {
            // A null manager ends the call with nothing updated.
            val manager = AppWidgetManager.getInstance(context) ?: return
            // Each provider instance names its own component for getAppWidgetIds. A provider with
            // no placed widgets gets an empty array, and update returns on it.
            listOf(AppWidgetBig(), AppWidgetMedium(), AppWidgetMediumTransparent(), AppWidgetSmall(), AppWidgetSmallTransparent())
                .forEach { it.update(context, manager, manager.getAppWidgetIds(ComponentName(context, it.javaClass))) }
        }
    }
}

/**
 * Separate subclasses give each layout its own component name, which updateAll uses to find that
 * layout's placed ids.
 */
class AppWidgetBig : BaseAppWidget(R.layout.app_widget_big)

class AppWidgetMedium : BaseAppWidget(R.layout.app_widget_medium)

class AppWidgetMediumTransparent : BaseAppWidget(R.layout.app_widget_medium_transparent)

class AppWidgetSmall : BaseAppWidget(R.layout.app_widget_small)

class AppWidgetSmallTransparent : BaseAppWidget(R.layout.app_widget_small_transparent)

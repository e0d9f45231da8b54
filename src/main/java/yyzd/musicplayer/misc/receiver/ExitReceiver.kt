/*
 * Tears the app down in order: playback first, then the service, then every tracked activity.
 */
package yyzd.musicplayer.misc.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.player.PlayerHolder
import com.solvenex.base.common.BaseApp
import yyzd.musicplayer.service.MusicService

/**
 * Receives the explicit "remix.music.EXIT" broadcast (sleep timer, notification close button):
 * stops playback and the music service and finishes every open screen.
 */
class ExitReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // This is skipped when PlayerHolder holds no service, but stopService still runs.
        PlayerHolder.service?.exit()
        context.stopService(Intent(context, MusicService::class.java))
        val app = context.applicationContext as? BaseApp
        // toList copies the stack, so activities that remove themselves on finish do not change
        // the list being walked.
        app?.activityStack?.toList()?.forEach { (it as? Activity)?.finish() }
    }
}

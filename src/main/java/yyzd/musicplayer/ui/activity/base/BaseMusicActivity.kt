/*
 * Binds each screen to MusicService and relays the service's playback broadcasts to listeners.
 * onCreate creates the main-thread messageHandler, binds the service and registers an
 * AppBroadcastReceiver for the seven actions. The receiver hands each broadcast to messageHandler
 * as a message whose obj is the action and whose data is its extras. dispatch turns each action
 * into one PlaybackCallback call on every registered callback, and onDestroy undoes the
 * registration and binding and drops pending messages.
 */
package yyzd.musicplayer.ui.activity.base

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.player.MusicServiceConnection
import app.player.PlaybackCallback
import app.player.PlayerHolder
import app.receiver.AppBroadcastReceiver
import binding.ServiceCallback
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.service.MusicService

/**
 * A screen bound to the music service. The service's local broadcasts (actions below) reach
 * messageHandler through an AppBroadcastReceiver and are handed to every registered
 * PlaybackCallback on the main thread.
 */
@SuppressLint("Registered")
open class BaseMusicActivity : BaseActivity(), ServiceCallback {

    companion object {
        const val ACTION_META_CHANGE = "remix.myplayer.meta.change"
        const val ACTION_PREPARED = "remix.myplayer.prepared"
        const val ACTION_COMPLETED = "remix.myplayer.completed"
        const val ACTION_STOP = "remix.myplayer.stop"
        const val ACTION_RESET = "remix.myplayer.reset"
        const val ACTION_ERROR = "remix.myplayer.error"
        const val ACTION_SHUFFLE_CHANGE = "remix.myplayer.shuffle.change"
    }

    /**
     * Callbacks register here. Every dispatch iterates over a copy, so a callback may add or
     * remove itself while being called.
     */
    val playbackCallbacks: MutableList<PlaybackCallback> = ArrayList()
    var messageHandler: Handler? = null
    private var connection: MusicServiceConnection? = null
    private var receiver: AppBroadcastReceiver? = null
    private var lastSong: Song? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning true marks the message as handled.
        messageHandler = Handler(Looper.getMainLooper()) { msg ->
            dispatch(msg.obj as String?, msg.data)
            true
        }
        val conn = MusicServiceConnection(this)
        connection = conn
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(Intent(this, MusicService::class.java), conn, Context.BIND_AUTO_CREATE)
        val br = AppBroadcastReceiver(this)
        receiver = br
        val filter = IntentFilter()
        for (action in arrayOf(
            ACTION_META_CHANGE, ACTION_PREPARED, ACTION_COMPLETED, ACTION_STOP,
            ACTION_RESET, ACTION_ERROR, ACTION_SHUFFLE_CHANGE
        )) filter.addAction(action)
        // The receiver is registered locally, so only broadcasts sent within this app's process
        // arrive.
        LocalBroadcastManager.getInstance(this).registerReceiver(br, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        receiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        receiver = null
        connection?.let {
            try {
                // unbindService throws IllegalArgumentException when the connection is not bound.
                // That case is ignored so destroy carries on.
                unbindService(it)
            } catch (e: IllegalArgumentException) {
            }
        }
        connection = null
        // Pending messages are removed so no callback runs after destroy.
        messageHandler?.removeCallbacksAndMessages(null)
        messageHandler = null
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        // Without a service in PlayerHolder, callbacks are not told of the binding.
        val musicService = PlayerHolder.service ?: return
        // Seeding lastSong here makes the next meta change report the right previous song.
        lastSong = PlayerHolder.getCurrentSong()
        for (callback in ArrayList(playbackCallbacks)) callback.onServiceBound(musicService)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // A lost connection is reported to callbacks as a stop.
        for (callback in ArrayList(playbackCallbacks)) callback.onStop()
    }

    private fun dispatch(action: String?, data: Bundle?) {
        val callbacks = ArrayList(playbackCallbacks)
        when (action) {
            ACTION_META_CHANGE -> {
                val song = PlayerHolder.getCurrentSong()
                val old = lastSong
                lastSong = song
                // If song A was playing and B starts, lastSong becomes B and callbacks receive (A,
                // B).
                for (callback in callbacks) callback.onSongChanged(old, song)
            }
            ACTION_PREPARED -> for (callback in callbacks) callback.onPrepared()
            ACTION_COMPLETED -> for (callback in callbacks) callback.onCompleted()
            ACTION_STOP -> for (callback in callbacks) callback.onStop()
            ACTION_RESET -> for (callback in callbacks) callback.onReset()
            ACTION_ERROR -> for (callback in callbacks) callback.onError(data?.getString("Error"))
            ACTION_SHUFFLE_CHANGE -> {
                // A missing bundle or missing key gives false.
                val shuffle = data?.getBoolean("Shuffle") ?: false
                for (callback in callbacks) callback.onShuffleChanged(shuffle)
            }
        }
    }
}

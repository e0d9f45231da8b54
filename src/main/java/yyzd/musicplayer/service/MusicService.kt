package yyzd.musicplayer.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.InvalidationTracker
import app.db.room.PlayListDeleter
import app.entity.PlayQueueEntity
import app.db.room.PlaylistRepository
import app.lyric.LyricPresenter
import app.player.EqualizerHelper
import app.player.SleepTimer
import app.util2.CommonUtils
import compat.DesktopLyricWindow
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import notify.image.PlaybackNotification
import okhttp3.Credentials
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.db.room.model.PlayList
import yyzd.musicplayer.misc.receiver.ExitReceiver
import yyzd.musicplayer.ui.activity.base.BaseMusicActivity
import yyzd.musicplayer.util.MusicLibrary

/**
 * The player: one MediaPlayer over the queue, driven by the command intents of
 * yyzd.musicplayer.util.CommandIntents (local broadcasts, startService, openQueue) and by the
 * bound screens (MusicBinder). Tells the screens through BaseMusicActivity's local broadcasts,
 * keeps the queue in the PlayQueue table and counts plays in History.
 */
class MusicService : Service(), CoroutineScope by MainScope(),
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    companion object {
        /** Action of the command intents; the command number is the "Control" extra. */
        const val ACTION_CMD = "remix.myplayer.cmd"
        const val EXTRA_CONTROL = "Control"
        const val EXTRA_POSITION = "Position"
        const val EXTRA_SONG = "Song"
        const val EXTRA_SHUFFLE = "Shuffle"
        const val EXTRA_DESKTOP_LYRIC = "DesktopLyric"

        /** Plays the queue at "Position" ("Shuffle" true: in shuffle mode from a random song). */
        const val CMD_PLAY_SELECTED_SONG = 0
        const val CMD_PREV = 1
        const val CMD_TOGGLE = 2
        /** Also what a shake sends. */
        const val CMD_NEXT = 3
        const val CMD_PAUSE = 4
        const val CMD_START = 5
        /** Cycles the play mode 1 → 2 → 3 → 1. */
        const val CMD_CHANGE_MODE = 6
        /** Plays the "Song" extra at once, queued after the current song. */
        const val CMD_PLAY_SONG = 9
        /** Queues the "Song" extra after the current song. */
        const val CMD_ADD_TO_NEXT_SONG = 10
        /** Shows or hides the desktop lyric by the "DesktopLyric" extra. */
        const val CMD_TOGGLE_DESKTOP_LYRIC = 0x11
        /** Switches the status-bar lyric on or off. */
        const val CMD_TOGGLE_STATUS_BAR_LYRIC = 20

        const val ACTION_SHORTCUT_SHUFFLE = "remix.myplayer.shortcut.shuffle"
        const val ACTION_SHORTCUT_MY_LOVE = "remix.myplayer.shortcut.my_love"
        const val ACTION_SHORTCUT_LAST_ADDED = "remix.myplayer.shortcut.last_added"
        /** Explicit broadcast to ExitReceiver. */
        const val ACTION_EXIT = "remix.music.EXIT"

        const val MODE_REPEAT_ALL = 1
        const val MODE_SHUFFLE = 2
        const val MODE_REPEAT_ONE = 3

        private const val PREFS = "Setting"
        private const val KEY_PLAY_MODE = "play_mode"
        private const val KEY_LAST_SONG = "last_song"
        private const val KEY_LAST_PROGRESS = "last_progress"
        private const val LYRIC_INTERVAL = 500L
    }

    /** The queue; also read as [queue] and (by the notification) as this field. */
    @JvmField
    val player: PlayQueue = PlayQueue()

    val queue: PlayQueue
        get() = player

    var mediaPlayer: MediaPlayer? = null
        private set

    var playing: Boolean = false
        private set

    /** 1 repeat all, 2 shuffle, 3 repeat one. */
    var playMode: Int = MODE_REPEAT_ALL
        private set

    /** Set by the sleep timer: exit once the current song has finished. */
    @JvmField
    var exitAfterCompletion: Boolean = false

    var prepared: Boolean = false
        private set

    private var preparing = false
    private var playWhenPrepared = false
    private var pendingSeek = 0
    private var countedSong: Song? = null
    private val binder = MusicBinder(this)
    private val reference = MusicServiceReference(this)
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var notification: PlaybackNotification
    private var lyricPresenter: LyricPresenter? = null
    private var desktopLyric: DesktopLyricWindow? = null
    private var lastLyric: String? = null
    private var focusRequest: AudioFocusRequest? = null
    private var resumeOnFocusGain = false
    private var started = false
    private var restoring: Disposable? = null

    /** Keys of the PlayQueue rows as last written or read here; touched only on the repository's executor. */
    private var savedKeys: Set<String>? = null

    /** Songs added to the PlayQueue table by others (multi-select "add to queue") join the queue. */
    private val queueObserver = object : InvalidationTracker.Observer("PlayQueue") {
        override fun onInvalidated(tables: Set<String>) {
            val repository = PlaylistRepository.getInstance()
            repository.executor.execute {
                val known = savedKeys ?: return@execute
                val rows = repository.database.getPlayQueueDao().queryAll()
                val added = rows.filter { it.audioId > 0 && keyOf(it) !in known }
                savedKeys = rows.map { keyOf(it) }.toSet()
                if (added.isEmpty()) return@execute
                val songs = added.map { MusicLibrary.getSongById(it.audioId) }.filter { it != Song.EMPTY_SONG }
                handler.post {
                    val empty = player.isEmpty()
                    player.addAll(songs)
                    if (empty && !player.isEmpty()) prepare(player.currentSong, false, 0)
                }
            }
        }
    }

    private fun keyOf(entity: PlayQueueEntity): String =
        if (entity.audioId > 0) entity.audioId.toString() else entity.data ?: ""

    private val audioManager: AudioManager by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    private val commandReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handleCommand(intent)
        }
    }

    /** While a song plays, turning the screen off brings up the lock-screen cover ("lockScreen" 0: the app's own). */
    private val screenOffReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!playing || CommonUtils.getIntPref(this@MusicService, PREFS, "lockScreen", 0) != 0) return
            startActivity(
                Intent().setClassName(this@MusicService, "yyzd.musicplayer.ui.activity.LockScreenActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            )
        }
    }

    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        when (change) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                resumeOnFocusGain = false
                pause()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (playing) {
                    resumeOnFocusGain = true
                    pause()
                }
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (resumeOnFocusGain) {
                    resumeOnFocusGain = false
                    play()
                }
            }
        }
    }

    private val lyricTask = object : Runnable {
        override fun run() {
            val presenter = lyricPresenter ?: return
            val line = presenter.buildDisplay().lineOne.text
            if (line != lastLyric) {
                lastLyric = line
                desktopLyric?.setLyric(line)
                if (CommonUtils.getBooleanPref(this@MusicService, PREFS, "statusbar_lyric_show", false)) {
                    notification.ticker = line
                    notification.update()
                }
            }
            if (playing) handler.postDelayed(this, LYRIC_INTERVAL)
        }
    }

    override fun onCreate() {
        super.onCreate()
        playMode = CommonUtils.getIntPref(this, PREFS, KEY_PLAY_MODE, MODE_REPEAT_ALL)
        player.setShuffle(playMode == MODE_SHUFFLE)
        notification = PlaybackNotification(this)
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, IntentFilter(ACTION_CMD))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(screenOffReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
        }
        @Suppress("UNCHECKED_CAST")
        (SleepTimer.services.value as MutableList<Any>).add(reference)
        PlaylistRepository.getInstance().database.invalidationTracker.addObserver(queueObserver)
        restoreQueue()
        updateLyric()
        // The shake switch of the player settings stays on across starts.
        if (CommonUtils.getBooleanPref(this, PREFS, "shake", false)) app.player.ShakeDetector.appLinkHandler.instance.start()
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        started = true
        when (intent?.action) {
            ACTION_CMD -> handleCommand(intent)
            ACTION_SHORTCUT_SHUFFLE, ACTION_SHORTCUT_MY_LOVE, ACTION_SHORTCUT_LAST_ADDED -> openShortcut(intent.action!!)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        saveProgress()
        restoring?.dispose()
        PlaylistRepository.getInstance().database.invalidationTracker.removeObserver(queueObserver)
        handler.removeCallbacksAndMessages(null)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver)
        unregisterReceiver(screenOffReceiver)
        (SleepTimer.services.value as MutableList<*>).remove(reference)
        abandonFocus()
        notification.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
        playing = false
        prepared = false
        EqualizerHelper.releaseEqualizer()
        EqualizerHelper.releaseBassBoost()
        lyricPresenter?.disposable?.dispose()
        desktopLyric?.hide()
        cancel()
        sendLocal(BaseMusicActivity.ACTION_STOP)
        super.onDestroy()
    }

    /** Replaces the queue with [songs] (when given) and runs the command of [intent]. */
    fun openQueue(songs: List<Song>?, intent: Intent) {
        if (!songs.isNullOrEmpty() && songs != player.songs) {
            player.setSongs(songs, 0)
            saveQueue()
        }
        handleCommand(intent)
    }

    fun handleCommand(intent: Intent?) {
        if (intent == null) return
        when (intent.getIntExtra(EXTRA_CONTROL, -1)) {
            CMD_PLAY_SELECTED_SONG -> {
                if (intent.getBooleanExtra(EXTRA_SHUFFLE, false)) {
                    changePlayMode(MODE_SHUFFLE)
                    playSelectSong(if (player.isEmpty()) 0 else (0 until player.size).random())
                } else {
                    playSelectSong(intent.getIntExtra(EXTRA_POSITION, 0))
                }
            }
            CMD_PREV -> playPrevious()
            CMD_TOGGLE -> toggle()
            CMD_NEXT -> playNext()
            CMD_PAUSE -> pause()
            CMD_START -> play()
            CMD_CHANGE_MODE -> changePlayMode(if (playMode == MODE_REPEAT_ONE) MODE_REPEAT_ALL else playMode + 1)
            CMD_PLAY_SONG -> {
                val song = intent.getSerializableExtra(EXTRA_SONG) as Song? ?: return
                playSelectSong(player.addNext(song))
                saveQueue()
            }
            CMD_ADD_TO_NEXT_SONG -> {
                val song = intent.getSerializableExtra(EXTRA_SONG) as Song? ?: return
                val empty = player.isEmpty()
                player.addNext(song)
                saveQueue()
                if (empty) prepare(player.currentSong, false, 0)
            }
            CMD_TOGGLE_DESKTOP_LYRIC -> {
                CommonUtils.putBoolean(this, PREFS, "desktop_lyric_show", intent.getBooleanExtra(EXTRA_DESKTOP_LYRIC, false))
                updateLyric()
            }
            CMD_TOGGLE_STATUS_BAR_LYRIC -> {
                val show = !CommonUtils.getBooleanPref(this, PREFS, "statusbar_lyric_show", false)
                CommonUtils.putBoolean(this, PREFS, "statusbar_lyric_show", show)
                updateLyric()
            }
        }
    }

    /** Plays the queue's song at [position]; a position outside the queue plays the first song. */
    fun playSelectSong(position: Int) {
        if (player.isEmpty()) return
        player.setPosition(if (position in 0 until player.size) position else 0)
        prepare(player.currentSong, true, 0)
    }

    fun play() {
        val mp = mediaPlayer
        if (!prepared || mp == null) {
            if (preparing) {
                playWhenPrepared = true
            } else if (player.currentSong != Song.EMPTY_SONG) {
                prepare(player.currentSong, true, pendingSeek)
            }
            return
        }
        if (!requestFocus()) return
        mp.start()
        playing = true
        applySpeed(mp)
        if (countedSong != player.currentSong) {
            countedSong = player.currentSong
            PlaylistRepository.getInstance().updateHistory(player.currentSong)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { AppLogger.error(it) })
        }
        if (!started) startService(Intent(this, MusicService::class.java))
        notification.update()
        updateLyric()
        sendLocal(BaseMusicActivity.ACTION_PREPARED)
    }

    fun pause() {
        playWhenPrepared = false
        if (!playing) return
        mediaPlayer?.pause()
        playing = false
        saveProgress()
        notification.update()
        sendLocal(BaseMusicActivity.ACTION_STOP)
    }

    fun toggle() {
        if (playing) pause() else play()
    }

    fun playNext() {
        if (player.isEmpty()) return
        player.moveToNext()
        prepare(player.currentSong, true, 0)
    }

    fun playPrevious() {
        if (player.isEmpty()) return
        player.moveToPrevious()
        prepare(player.currentSong, true, 0)
    }

    fun seekTo(position: Int) {
        val mp = mediaPlayer
        if (prepared && mp != null) mp.seekTo(position) else pendingSeek = position
    }

    /** Milliseconds played of the current song. */
    fun getProgress(): Int {
        val mp = mediaPlayer
        return if (prepared && mp != null) mp.currentPosition else pendingSeek
    }

    fun getDuration(): Int {
        val mp = mediaPlayer
        return if (prepared && mp != null) mp.duration else player.currentSong.duration.toInt()
    }

    fun changePlayMode(mode: Int) {
        val wasShuffle = playMode == MODE_SHUFFLE
        playMode = mode
        CommonUtils.putIntPref(this, mode, PREFS, KEY_PLAY_MODE)
        if (wasShuffle != (mode == MODE_SHUFFLE)) player.setShuffle(mode == MODE_SHUFFLE)
        sendLocal(BaseMusicActivity.ACTION_SHUFFLE_CHANGE) { putExtra(EXTRA_SHUFFLE, mode == MODE_SHUFFLE) }
    }

    /** Applies the "speed" setting (0.5 to 2.0) to the playing song. */
    fun setSpeed(speed: Float) {
        CommonUtils.putStringPref(this, PREFS, "speed", speed.toString())
        mediaPlayer?.let { if (playing) applySpeed(it) }
    }

    /** Removes [song] from the queue; removing the current song moves on to the next one. */
    fun removeFromQueue(song: Song) {
        val wasCurrent = song == player.currentSong
        if (!player.remove(song)) return
        saveQueue()
        if (player.isEmpty()) {
            mediaPlayer?.reset()
            prepared = false
            playing = false
            notification.cancel()
            sendLocal(BaseMusicActivity.ACTION_RESET)
        } else if (wasCurrent) {
            prepare(player.currentSong, playing, 0)
        }
    }

    /** Puts [song] as re-read from the library (a tag edit, the file-name switch) in place of the queued one; the current one is shown again. */
    fun updateSong(song: Song) {
        handler.post {
            val index = player.songs.indexOf(song)
            if (index < 0) return@post
            player.songs[index] = song
            if (song != player.currentSong) return@post
            player.currentSong = song
            notification.update()
            sendLocal(BaseMusicActivity.ACTION_META_CHANGE)
        }
    }

    /** Stops playback, removes the notification and ends the service. */
    fun exit() {
        pause()
        notification.cancel()
        stopSelf()
    }

    override fun onPrepared(mp: MediaPlayer) {
        preparing = false
        prepared = true
        if (pendingSeek > 0) mp.seekTo(pendingSeek)
        pendingSeek = 0
        if (playWhenPrepared) {
            playWhenPrepared = false
            play()
        } else {
            sendLocal(BaseMusicActivity.ACTION_PREPARED)
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        playing = false
        sendLocal(BaseMusicActivity.ACTION_COMPLETED)
        if (exitAfterCompletion) {
            exitAfterCompletion = false
            sendBroadcast(Intent(ACTION_EXIT).setComponent(ComponentName(this, ExitReceiver::class.java)))
            return
        }
        if (playMode == MODE_REPEAT_ONE) {
            prepare(player.currentSong, true, 0)
        } else {
            playNext()
        }
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        preparing = false
        prepared = false
        playing = false
        playWhenPrepared = false
        notification.update()
        sendLocal(BaseMusicActivity.ACTION_ERROR) { putExtra("Error", "MediaPlayer error $what, $extra") }
        return true
    }

    private fun createPlayer(): MediaPlayer {
        val mp = MediaPlayer()
        mp.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        mp.setOnPreparedListener(this)
        mp.setOnCompletionListener(this)
        mp.setOnErrorListener(this)
        mediaPlayer = mp
        EqualizerHelper.initEqualizer(this, mp.audioSessionId, false)
        return mp
    }

    /** Loads [song] into the player; [play] starts it once prepared, at [seek] ms. */
    private fun prepare(song: Song, play: Boolean, seek: Int) {
        if (song == Song.EMPTY_SONG) return
        val mp = mediaPlayer ?: createPlayer()
        prepared = false
        playing = false
        playWhenPrepared = play
        pendingSeek = seek
        countedSong = null
        CommonUtils.putStringPref(this, PREFS, KEY_LAST_SONG, song.getKey())
        try {
            mp.reset()
            if (song is Song.Remote) {
                val headers = HashMap<String, String>()
                if (song.account.isNotEmpty()) headers["Authorization"] = Credentials.basic(song.account, song.pwd)
                mp.setDataSource(this, Uri.parse(song.data), headers)
            } else {
                mp.setDataSource(song.data)
            }
            preparing = true
            mp.prepareAsync()
        } catch (e: Exception) {
            AppLogger.error(e)
            preparing = false
            playWhenPrepared = false
            sendLocal(BaseMusicActivity.ACTION_ERROR) { putExtra("Error", e.toString()) }
        }
        sendLocal(BaseMusicActivity.ACTION_META_CHANGE)
        lyricPresenter?.loadSong(song)
        notification.update()
    }

    private fun applySpeed(mp: MediaPlayer) {
        val speed = CommonUtils.getStringPref(this, PREFS, "1.0", "speed")?.toFloatOrNull() ?: 1.0f
        if (speed == 1.0f && mp.playbackParams.speed == 1.0f) return
        try {
            mp.playbackParams = mp.playbackParams.setSpeed(speed)
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    private fun requestFocus(): Boolean {
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val request = focusRequest ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(focusListener)
                .build()
                .also { focusRequest = it }
            audioManager.requestAudioFocus(request)
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    private fun abandonFocus() {
        val request = focusRequest
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && request != null) {
            audioManager.abandonAudioFocusRequest(request)
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(focusListener)
        }
    }

    /**
     * The lyric line follows playback while the status-bar lyric (as the notification's ticker) or
     * the desktop lyric window (needs the overlay permission) is switched on.
     */
    private fun updateLyric() {
        handler.removeCallbacks(lyricTask)
        val statusBar = CommonUtils.getBooleanPref(this, PREFS, "statusbar_lyric_show", false)
        val desktop = CommonUtils.getBooleanPref(this, PREFS, "desktop_lyric_show", false) &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))
        if (desktop) {
            (desktopLyric ?: DesktopLyricWindow(this).also { desktopLyric = it }).show()
        } else {
            desktopLyric?.hide()
        }
        if (!statusBar && notification.ticker != null) {
            notification.ticker = null
            notification.update()
        }
        if (statusBar || desktop) {
            val presenter = lyricPresenter ?: LyricPresenter(this).also {
                lyricPresenter = it
                it.loadSong(player.currentSong)
            }
            if (presenter.currentSong != player.currentSong) presenter.loadSong(player.currentSong)
            lastLyric = null
            handler.post(lyricTask)
        }
    }

    private fun sendLocal(action: String, extras: (Intent.() -> Unit)? = null) {
        val intent = Intent(action)
        extras?.invoke(intent)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        yyzd.musicplayer.appwidgets.BaseAppWidget.updateAll(this)
    }

    /** Writes the whole queue into the PlayQueue table, replacing what it held. */
    private fun saveQueue() {
        val songs = ArrayList(player.songs)
        val repository = PlaylistRepository.getInstance()
        repository.executor.execute {
            try {
                repository.database.runInTransaction {
                    repository.database.getPlayQueueDao().deleteAll()
                    repository.convertSongsToIds(songs).blockingGet()
                }
                savedKeys = repository.database.getPlayQueueDao().queryAll().map { keyOf(it) }.toSet()
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }
    }

    private fun saveProgress() {
        CommonUtils.putIntPref(this, getProgress(), PREFS, KEY_LAST_PROGRESS)
    }

    /** Loads the saved queue, with the last song and position, unless a queue was opened meanwhile. */
    private fun restoreQueue() {
        restoring = PlaylistRepository.getInstance().loadPlaylistsWithSongs()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                @Suppress("UNCHECKED_CAST")
                val songs = result as List<Song>
                val repository = PlaylistRepository.getInstance()
                repository.executor.execute {
                    if (savedKeys == null) savedKeys = repository.database.getPlayQueueDao().queryAll().map { keyOf(it) }.toSet()
                }
                if (songs.isEmpty() || !player.isEmpty()) return@subscribe
                val key = CommonUtils.getStringPref(this, PREFS, "", KEY_LAST_SONG)
                val index = songs.indexOfFirst { it.getKey() == key }.coerceAtLeast(0)
                player.setSongs(songs, index)
                player.setShuffle(playMode == MODE_SHUFFLE)
                prepare(player.currentSong, false, CommonUtils.getIntPref(this, PREFS, KEY_LAST_PROGRESS, 0))
            }, { AppLogger.error(it) })
    }

    /** The app shortcuts: all songs shuffled, the favourites, or the songs last added. */
    private fun openShortcut(action: String) {
        launch {
            val songs = withContext(Dispatchers.IO) {
                when (action) {
                    ACTION_SHORTCUT_MY_LOVE -> {
                        val repository = PlaylistRepository.getInstance()
                        val playList = PlayListDeleter(repository, repository.defaultPlaylistId, 0).call() as PlayList?
                        playList?.audioIds?.map { MusicLibrary.getSongById(it) }?.filter { it != Song.EMPTY_SONG } ?: emptyList()
                    }
                    ACTION_SHORTCUT_LAST_ADDED -> MusicLibrary.getAllSongs("${MediaStore.Audio.Media.DATE_ADDED} DESC")
                    else -> MusicLibrary.getAllSongs()
                }
            }
            if (songs.isEmpty()) return@launch
            val shuffle = action == ACTION_SHORTCUT_SHUFFLE
            openQueue(songs, yyzd.musicplayer.util.CommandIntents.createIntent(CMD_PLAY_SELECTED_SONG, shuffle).putExtra(EXTRA_POSITION, 0))
        }
    }
}

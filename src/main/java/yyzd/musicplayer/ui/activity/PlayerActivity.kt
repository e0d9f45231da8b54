/*
 * Drives the now-playing screen from PlayerHolder: updateSong reads the current song and service
 * and repaints the controls, and it runs on create, on resume and from playbackCallback. A
 * TimerHandler loop of message 0 calls handleProgress once a second while playing; onResume and
 * onPrepared start it and onPause removes it. Database and palette work runs in coroutines on the
 * MainScope delegate and returns to the main thread before touching views. onDestroy unhooks the
 * callback and the meta/shuffle receiver, clears both handlers and cancels the scope, in that
 * order.
 */
package yyzd.musicplayer.ui.activity

import android.animation.ValueAnimator
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.palette.graphics.Palette
import app.callbacks.CallbackDispatcher
import app.db.room.PlaylistRepository
import app.db.room.SongFavoriteToggle
import app.player.EqualizerHelper
import app.player.PlaybackCallback
import app.player.PlayerHolder
import app.receiver.AppBroadcastReceiver
import app.util2.CommonUtils
import com.bumptech.glide.AppHelpers
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messaging.HandleMessage
import messaging.TimerHandler
import theme.ThemeStore
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.ActivityPlayerBinding
import yyzd.musicplayer.db.room.model.PlayList
import yyzd.musicplayer.misc.menu.AudioPopupListener
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.activity.base.BaseMusicActivity
import yyzd.musicplayer.ui.dialog.TimerDialog
import yyzd.musicplayer.ui.fragment.player.CoverFragment
import yyzd.musicplayer.ui.fragment.LyricFragment
import yyzd.musicplayer.util.CommandIntents
import yyzd.musicplayer.util.FileUtils

/**
 * Now playing: the cover page, title and artist, seek bar, the playback controls, the play-mode
 * cycle, the play queue, the volume bar, like, playback speed, sleep timer, equalizer and "new
 * playlist from this song". The cover's palette colours the controls and the background gradient.
 */
class PlayerActivity : BaseMusicActivity(), CoroutineScope by MainScope() {

    override val pageName = "PAGE_PLAYER"

    lateinit var binding: ActivityPlayerBinding

    /** 2: the volume button swaps the song info for the volume bar for 3 s. */
    var displayMode = 2

    /**
     * onDestroy clears all pending callbacks here, so a queued hideControlsRunnable cannot touch
     * the views after the screen is gone.
     */
    val handler = Handler(Looper.getMainLooper())

    /** Hides the volume bar again and shows the song info. */
    val hideControlsRunnable = Runnable {
        animateVisibility(binding.header.volumeBar, false)
        animateVisibility(binding.header.songInfo, true)
    }

    /**
     * Stays EMPTY_SONG until onCreate reads the current song; several methods compare against
     * EMPTY_SONG to blank texts and to skip like actions.
     */
    var song: Song = Song.EMPTY_SONG

    /**
     * One dot per pager page in page order, filled by setUpPager; currentPage starts at 0 to match
     * the first dot, which starts highlighted.
     */
    val indicators = ArrayList<View>()
    var currentPage = 0
    val normalIndicator = GradientDrawable()
    val highLightIndicator = GradientDrawable()
    /**
     * Cancelled before a picked picture loads and in onDestroy, so a running colour animation
     * cannot outlive the screen.
     */
    var colorAnimator: ValueAnimator? = null

    /**
     * Each lazy value runs its factory on first access, on the accessing thread, and casts the
     * result to the declared type.
     */
    val audioManager: AudioManager by lazy { PlayerLazyFactory(2, this).invoke() as AudioManager }

    /** Cover padding in pixels: 100dp on large screens, else 40dp. */
    val coverPadding: Int by lazy { PlayerLazyFactory(0, this).invoke() as Int }

    /** Ticks the seek bar once a second (handleProgress). */
    val timerHandler: TimerHandler by lazy { PlayerLazyFactory(1, this).invoke() as TimerHandler }

    /** "player_background": 0 plain theme background, 1 cover palette gradient (default), 2 picked image. */
    val playerBackground: Int by lazy { PlayerLazyFactory(3, this).invoke() as Int }

    private var nextSongReceiver: AppBroadcastReceiver? = null
    /**
     * True while the seek bar is dragged (setSeeking); updateProgress then leaves the thumb where
     * the finger has it.
     */
    private var seeking = false
    /**
     * Mirrors the star icon and is written only by showLike.
     */
    private var liked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        song = PlayerHolder.getCurrentSong()
        // With 2 both the volume button and the next-song line show; 0 shows only the next-song
        // line; any other value hides both.
        displayMode = CommonUtils.getIntPref(this, "Setting", "bottom_of_now_playing_screen", 2)
        binding.header.volume.visibility = if (displayMode == 2) View.VISIBLE else View.GONE
        binding.header.nextSongText.visibility = if (displayMode == 0 || displayMode == 2) View.VISIBLE else View.GONE

        val controlsListener = PlayerClickListener(1, this)
        binding.header.close.setOnClickListener(controlsListener)
        binding.header.moreSetting.setOnClickListener(controlsListener)
        binding.controls.playingMode.setOnClickListener(controlsListener)
        binding.controls.button1.setOnClickListener(controlsListener)
        binding.header.volume.setOnClickListener(PlayerClickListener(0, this))
        // Both volume buttons share this listener, which passes the tapped view to adjustVolume
        // inside a main-scope coroutine.
        val volumeStep = View.OnClickListener { v -> launch { adjustVolume(v) } }
        binding.layoutVolume.ivVoldown.setOnClickListener(volumeStep)
        binding.layoutVolume.ivVolup.setOnClickListener(volumeStep)

        binding.controls.icon.setOnClickListener { sendCommand(MusicService.CMD_PREV) }
        binding.controls.bar.setOnClickListener { sendCommand(MusicService.CMD_TOGGLE) }
        binding.controls.icon2.setOnClickListener { sendCommand(MusicService.CMD_NEXT) }
        binding.controls.button2.setOnClickListener { AudioPopupListener(this, song).newPlaylist() }
        binding.info.iconA.setOnClickListener { toggleLike() }
        binding.info.iconB.setOnClickListener { showSpeedDialog() }
        binding.extras.icon1.setOnClickListener { TimerDialog().show(supportFragmentManager, "TimerDialog") }
        binding.extras.icon2.setOnClickListener { EqualizerHelper.openEqualizerPanel(this) }
        binding.seekBar.setOnSeekBarChangeListener(SeekBarChangeListener(0, this))

        setUpPager()
        // The seek bar setup task runs on the IO dispatcher while onCreate goes on.
        launch(Dispatchers.IO) { SeekBarInitTask(this@PlayerActivity).run() }

        // Matched by the remove in onDestroy.
        playbackCallbacks.add(playbackCallback)
        val receiver = AppBroadcastReceiver(3, this)
        nextSongReceiver = receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter().apply {
            addAction(ACTION_META_CHANGE)
            addAction(ACTION_SHUFFLE_CHANGE)
        })
        // Paints the initial state; onResume calls updateSong again right after.
        updateSong()
    }

    private fun setUpPager() {
        val pages = 2
        // 8dp in pixels: density 2.75 gives (8 * 2.75).toInt() = 22 px dots with 11 px margins on
        // each side.
        val size = resources.displayMetrics.density.let { (8 * it).toInt() }
        normalIndicator.shape = GradientDrawable.OVAL
        normalIndicator.setSize(size, size)
        normalIndicator.setColor(0x4D000000)
        highLightIndicator.shape = GradientDrawable.OVAL
        highLightIndicator.setSize(size, size)
        // 0xFF757575 is too big for an Int literal, so Kotlin types it Long and toInt() is needed;
        // 0x4D000000 above fits an Int as written.
        highLightIndicator.setColor(0xFF757575.toInt())
        for (i in 0 until pages) {
            val dot = ImageView(this)
            dot.setImageDrawable(if (i == 0) highLightIndicator else normalIndicator)
            val lp = LinearLayout.LayoutParams(size, size)
            lp.leftMargin = size / 2
            lp.rightMargin = size / 2
            binding.indicatorContainer.addView(dot, lp)
            indicators.add(dot)
        }
        @Suppress("DEPRECATION")
        binding.pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = pages
            // Position 1 is the lyric page, anything else (position 0) the cover.
            override fun getItem(position: Int): Fragment = if (position == 1) LyricFragment() else CoverFragment()
        }
        binding.pager.addOnPageChangeListener(PageChangeListener(this))
    }

    /**
     * Found by type among the fragments the manager holds now; null until the pager has created
     * the cover page, hence the safe calls.
     */
    fun coverFragment(): CoverFragment? =
        supportFragmentManager.fragments.firstOrNull { it is CoverFragment } as CoverFragment?

    /** Title, artist, next song, like state, play/pause icon and the seek bar for the current song. */
    fun updateSong() {
        song = PlayerHolder.getCurrentSong()
        binding.info.title.text = song.title
        binding.info.body.text = if (song == Song.EMPTY_SONG) "" else "${song.artist} - ${song.album}"
        binding.header.songInfo.text = if (song == Song.EMPTY_SONG) "" else getString(R.string.playing_title, song.title)
        binding.header.nextSongText.text = getString(R.string.next_song, PlayerHolder.getNextSong().title)
        // Without a bound service the saved play_mode is used, default 1; 2 picks the shuffle
        // icon, 3 repeat-one, and 1 or any other value plain repeat.
        val mode = PlayerHolder.service?.playMode ?: CommonUtils.getIntPref(this, "Setting", "play_mode", 1)
        // The white icons get the play-mode tint of PlayerClickListener, so they show on the plain (theme) background.
        val iconColor = Color.parseColor(if (ThemeStore.isLightTheme()) "#6c6a6c" else "#6b6b6b")
        binding.controls.playingMode.setImageDrawable(AppHelpers.tintDrawable(getDrawable(
            when (mode) {
                2 -> R.drawable.ic_shuffle
                3 -> R.drawable.ic_repeat_one
                else -> R.drawable.ic_repeat
            }
        )!!, iconColor))
        // Only the plain background (0) tints close and volume; other backgrounds leave them as
        // they are.
        if (playerBackground == 0) {
            binding.header.close.setColorFilter(iconColor)
            binding.header.volume.setColorFilter(iconColor)
        }
        updatePlayButton()
        updateProgress()
        // Skipped while the cover fragment does not exist yet.
        coverFragment()?.loadCover(song, false, true)
        loadLike()
    }

    fun updatePlayButton() {
        binding.controls.bar.setImageResource(
            if (PlayerHolder.isPlaying()) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
    }

    fun updateProgress() {
        val service = PlayerHolder.service
        // Without a service the duration comes from the song and progress is 0.
        val duration = service?.getDuration() ?: song.duration.toInt()
        val progress = service?.getProgress() ?: 0
        // Clamped so a negative duration such as -1 gives max 0 rather than a negative range.
        binding.seekBar.max = duration.coerceAtLeast(0)
        // The texts still update while seeking; only the thumb position is left alone.
        if (!seeking) binding.seekBar.progress = progress
        binding.progressText.text = FileUtils.formatDuration(progress.toLong())
        binding.durationText.text = FileUtils.formatDuration(duration.toLong())
    }

    @HandleMessage
    fun handleProgress(msg: Message) {
        updateProgress()
        // The loop re-arms only while playing; after a pause it stays off until startTicking runs
        // again.
        if (PlayerHolder.isPlaying()) timerHandler.sendEmptyMessageDelayed(0, 1000L)
    }

    private fun startTicking() {
        // Removing pending ticks first keeps a single loop running whether onResume or onPrepared
        // starts it.
        timerHandler.removeMessages(0)
        timerHandler.sendEmptyMessage(0)
    }

    fun setSeeking(value: Boolean) {
        seeking = value
    }

    fun sendCommand(cmd: Int) {
        // Commands go out as a local broadcast built by CommandIntents rather than as direct
        // service calls.
        FileUtils.sendLocalBroadcast(CommandIntents.createIntent(cmd, false))
    }

    /** The cover as the background (plain background setting: only the theme colour; 2: the picked picture). */
    fun applyBackgroundBitmap(bitmap: Bitmap) {
        val picture = CommonUtils.getStringPref(this, "Setting", "", "player_background_image")
        // Mode 2 with no stored picture falls through to the when below and gets the cover palette
        // like mode 1.
        if (playerBackground == 2 && !picture.isNullOrEmpty()) {
            colorAnimator?.cancel()
            // The custom target is bound to the background view; a ready drawable becomes its
            // background, and a failed or cleared load leaves the background unchanged.
            com.bumptech.glide.Glide.with(this).load(android.net.Uri.parse(picture)).into(object :
                com.bumptech.glide.request.target.CustomViewTarget<View, android.graphics.drawable.Drawable>(binding.backgroundView) {
                override fun onResourceReady(resource: android.graphics.drawable.Drawable,
                                             transition: com.bumptech.glide.request.transition.Transition<in android.graphics.drawable.Drawable>?) {
                    view.background = resource
                }

                override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {}

                override fun onResourceCleared(placeholder: android.graphics.drawable.Drawable?) {}
            })
            // Keeps the palette path below from running too.
            return
        }
        when (playerBackground) {
            0 -> binding.backgroundView.background = null
            else -> launch {
                // Palette generation runs off the main thread; the swatch falls back vibrant, then
                // muted, then dominant, and is null when the palette has none.
                val swatch = withContext(Dispatchers.Default) {
                    val palette = Palette.from(bitmap).generate()
                    palette.vibrantSwatch ?: palette.mutedSwatch ?: palette.dominantSwatch
                }
                // Back on the main dispatcher of MainScope, the swatch, possibly null, goes to
                // PlayerThemeCallback.
                PlayerThemeCallback(1, this@PlayerActivity).invoke(swatch)
            }
        }
    }

    /** Tints the seek bars with the cover's colour. */
    fun applyAccentColor(color: Int) {
        val list = ColorStateList.valueOf(color)
        binding.seekBar.progressTintList = list
        binding.seekBar.thumbTintList = list
        binding.layoutVolume.sbVolume.progressTintList = list
        binding.layoutVolume.sbVolume.thumbTintList = list
    }

    suspend fun adjustVolume(view: View) {
        withContext(Dispatchers.IO) { VolumeClickAction(this@PlayerActivity, view).run() }
    }

    private fun loadLike() {
        // Captured before the coroutine so the answer can be matched against the song shown when
        // it arrives.
        val id = song.id
        if (song == Song.EMPTY_SONG) {
            showLike(false)
            return
        }
        launch {
            val contained = withContext(Dispatchers.IO) { isFavourite(id) }
            // If the song changed meanwhile, the stale answer is dropped; the newer updateSong
            // starts its own lookup.
            if (id == song.id) showLike(contained)
        }
    }

    /**
     * Any exception counts as not liked, and a missing favourites playlist (null) does too.
     */
    private fun isFavourite(id: Long): Boolean = try {
        val repository = PlaylistRepository.getInstance()
        // The default playlist serves as favourites; its audioIds are searched for the song id.
        val playList = repository.getPlaylistById(repository.defaultPlaylistId).blockingGet() as PlayList?
        playList?.audioIds?.contains(id) == true
    } catch (e: Exception) {
        false
    }

    private fun showLike(value: Boolean) {
        liked = value
        binding.info.iconA.setImageResource(
            if (value) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
        )
    }

    /** Adds the current song to, or removes it from, the favourites (default) playlist. */
    fun toggleLike() {
        if (song == Song.EMPTY_SONG) return
        val id = song.id
        launch {
            // Membership is re-read on IO instead of trusting liked, so the toggle acts on what
            // the database holds.
            val now = withContext(Dispatchers.IO) {
                val contained = isFavourite(id)
                try {
                    (SongFavoriteToggle(PlaylistRepository.getInstance(), id).invoke(contained) as Single<*>).blockingGet()
                    !contained
                } catch (e: Exception) {
                    contained
                }
            }
            showLike(now)
        }
    }

    /** Asks for a playback speed (0.5 to 2.0); the stored value is applied to the playing song. */
    fun showSpeedDialog() {
        // The speed is kept as a string, default "1.0".
        val current = CommonUtils.getStringPref(this, "Setting", "1.0", "speed")
        AppHelpers.createDialog(this)
            .title(R.string.player_speed)
            .input("1.0", current, false, CallbackDispatcher(10, this))
            .positiveText(R.string.confirm)
            .negativeText(R.string.cancel)
            .dismissListener {
                val speed = CommonUtils.getStringPref(this, "Setting", "1.0", "speed")?.toFloatOrNull()
                // A value that does not parse as a float is ignored, as is the absence of a bound
                // service.
                if (speed != null) PlayerHolder.service?.setSpeed(speed)
            }
            .show()
    }

    override fun onResume() {
        super.onResume()
        updateSong()
        startTicking()
    }

    override fun onPause() {
        super.onPause()
        // Stops the progress loop while the screen is not in front.
        timerHandler.removeMessages(0)
    }

    override fun onDestroy() {
        // Callback and receiver go first so service events no longer repaint the screen; cancel()
        // then stops coroutines whose late results would touch views.
        playbackCallbacks.remove(playbackCallback)
        nextSongReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        nextSongReceiver = null
        handler.removeCallbacksAndMessages(null)
        timerHandler.removeCallbacksAndMessages(null)
        colorAnimator?.cancel()
        cancel()
        super.onDestroy()
    }

    /** Follows the service: song changes, play/pause, queue changes. */
    private val playbackCallback = object : PlaybackCallback {
        override fun onServiceBound(musicService: MusicService) = updateSong()

        override fun onStop() = updatePlayButton()

        // Both song arguments are ignored; updateSong re-reads PlayerHolder.
        override fun onSongChanged(song: Song?, song1: Song?) = updateSong()

        override fun onPrepared() {
            updatePlayButton()
            startTicking()
        }

        override fun onCompleted() = updatePlayButton()

        override fun onReset() = updateSong()

        override fun onError(string: String?) = updatePlayButton()

        override fun onShuffleChanged(b: Boolean) {
            // A shuffle change only alters which song comes next, so only that line is refreshed.
            binding.header.nextSongText.text = getString(R.string.next_song, PlayerHolder.getNextSong().title)
        }
    }

    companion object {
        /** Fades [view] in or out; it ends VISIBLE or INVISIBLE (VisibilityAnimationListener). */
        @JvmStatic
        fun animateVisibility(view: View, visible: Boolean) {
            // An AlphaAnimation alone does not change the view's visibility, so the listener sets
            // the final state after the 300 ms fade.
            val animation = if (visible) AlphaAnimation(0f, 1f) else AlphaAnimation(1f, 0f)
            animation.duration = 300
            animation.setAnimationListener(VisibilityAnimationListener(view, visible))
            view.startAnimation(animation)
        }
    }
}

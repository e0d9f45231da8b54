/*
 * Builds a lock-screen player view in code and refreshes it from PlayerHolder's current song on
 * every resume. The cover is loaded by Glide from the media-store album-art URI, then
 * BackgroundTaskCallable mode 1 turns it into a palette off the main thread. Back on the main
 * thread, whatever blurredBitmap then holds becomes the background, and the palette colours the
 * text. Only one cover job is live at a time: a new job disposes the previous one, and onDestroy
 * disposes the last. The control buttons send commands as local broadcasts and do not call the
 * player directly.
 */
package yyzd.musicplayer.ui.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.palette.graphics.Palette
import app.player.PlayerHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.activity.base.BaseActivity
import yyzd.musicplayer.util.FileUtils
import yyzd.musicplayer.util.CommandIntents

/**
 * The player's lock screen (setting "lockScreen" 0): shown over the keyguard with the current
 * song, its blurred cover as the background, the palette's colour on the text, and
 * previous / play-pause / next.
 */
class LockScreenActivity : BaseActivity() {

    override val pageName = "PAGE_LOCK_SCREEN"

    /** The default cover (R.drawable.default_cover), decoded once when first needed. */
    val defaultCover: Lazy<Bitmap?> = lazy { ActivityInitTask(2, this).invoke() as Bitmap? }
    var coverBitmap: Bitmap? = null
    var blurredBitmap: Bitmap? = null

    private lateinit var root: LinearLayout
    private lateinit var title: TextView
    private lateinit var artist: TextView
    private lateinit var play: ImageView
    private var task: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 27 and newer use setShowWhenLocked; older versions use the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        val dp = resources.displayMetrics.density
        root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        root.setBackgroundColor(0xFF212121.toInt())
        title = TextView(this).apply { textSize = 22f; setTextColor(0xFFFFFFFF.toInt()); gravity = Gravity.CENTER }
        // The alpha of 0xB3 draws the artist line at about 70% opacity.
        artist = TextView(this).apply { textSize = 15f; setTextColor(0xB3FFFFFF.toInt()); gravity = Gravity.CENTER }
        root.addView(title)
        root.addView(artist)
        val controls = LinearLayout(this)
        controls.gravity = Gravity.CENTER
        controls.setPadding(0, (32 * dp).toInt(), 0, 0)
        // Each button is 56 dp square, with a fifth of that as padding on every side. A tap
        // broadcasts cmd.
        fun button(icon: Int, cmd: Int) = ImageView(this).apply {
            setImageResource(icon)
            val size = (56 * dp).toInt()
            layoutParams = LinearLayout.LayoutParams(size, size)
            setPadding(size / 5, size / 5, size / 5, size / 5)
            setOnClickListener { FileUtils.sendLocalBroadcast(CommandIntents.createIntent(cmd, false)) }
        }
        controls.addView(button(android.R.drawable.ic_media_previous, MusicService.CMD_PREV))
        // play is kept so that update can switch its icon between play and pause.
        play = button(android.R.drawable.ic_media_play, MusicService.CMD_TOGGLE)
        controls.addView(play)
        controls.addView(button(android.R.drawable.ic_media_next, MusicService.CMD_NEXT))
        root.addView(controls)
        setContentView(root)
    }

    override fun onResume() {
        super.onResume()
        // update runs on every resume, so the view matches the player each time the screen comes
        // back.
        update()
    }

    fun update() {
        val song = PlayerHolder.getCurrentSong()
        title.text = song.title
        artist.text = song.artist
        play.setImageResource(if (PlayerHolder.isPlaying()) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
        // With no current song, no cover is loaded and prepareCover works from the default cover.
        if (song == Song.EMPTY_SONG) {
            prepareCover(null)
            return
        }
        Glide.with(this).asBitmap()
            .load(Uri.parse("content://media/external/audio/albumart/${song.albumId}"))
            .into(object : CustomTarget<Bitmap>() {
                // A loaded cover and a failed load both end in prepareCover, so the background and
                // colours are always refreshed.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = prepareCover(resource)
                override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) = prepareCover(null)
                override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}
            })
    }

    /** Blurs [cover] (or the default cover) off the main thread, then shows it with its palette. */
    private fun prepareCover(cover: Bitmap?) {
        // A job still running for an earlier song is dropped, so its result cannot overwrite a
        // newer one.
        task?.dispose()
        // The palette is wrapped in Optional because an RxJava Single cannot emit null. Errors
        // reach the empty handler, so a failed job leaves the screen as it was.
        task = Single.fromCallable { java.util.Optional.ofNullable(BackgroundTaskCallable(1, this, cover).call() as Palette?) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ palette ->
                blurredBitmap?.let { root.background = BitmapDrawable(resources, it) }
                // The dark muted swatch is preferred and the dominant swatch is the fallback. If
                // neither exists, the text keeps its current colours.
                val swatch = palette.orElse(null)?.let { it.darkMutedSwatch ?: it.dominantSwatch }
                if (swatch != null) {
                    // The OR forces full alpha, since Palette's text colours can be translucent.
                    title.setTextColor(swatch.titleTextColor or 0xFF000000.toInt())
                    artist.setTextColor(swatch.bodyTextColor or 0xFF000000.toInt())
                    // Without a blurred image, the swatch colour fills the background.
                    if (blurredBitmap == null) root.setBackgroundColor(swatch.rgb)
                }
            }, { })
    }

    override fun onDestroy() {
        task?.dispose()
        super.onDestroy()
    }
}

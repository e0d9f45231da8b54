/*
 * Drives the player end to end under Robolectric: before every test three one-minute songs are
 * seeded through Host and the audio-read permissions are granted before Host.install runs. Most
 * tests reach the now-playing screen through playFromMain, which taps a song on the main screen,
 * waits for the service to report playing, then follows the intent the bottom bar started into
 * PlayerActivity. The service is always read through PlayerHolder, so queue, mode and progress
 * checks look at the same instance the screens drive. The main looper is paused, so idle advances
 * its clock after clicks to let posted and delayed work run.
 */
package yyzd.musicplayer

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import app.player.EqualizerHelper
import app.util2.CommonUtils
import app.player.PlayerHolder
import app.player.ShakeDetector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.SensorEventBuilder
import yyzd.musicplayer.appshortcuts.AppShortcutActivity
import yyzd.musicplayer.appwidgets.AppWidgetMedium
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.activity.EQActivity
import yyzd.musicplayer.ui.activity.MainActivity
import yyzd.musicplayer.ui.activity.PlayerActivity
import yyzd.musicplayer.ui.activity.PlayerSettingActivity
import yyzd.musicplayer.ui.dialog.TimerDialog
import java.time.Duration
import java.util.TimerTask

/** Jobs C1-C8: the music service, now playing, notification, sleep timer, shake, shortcuts and equalizer. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    /**
     * A getter rather than a stored value, so each access returns the application of the current
     * Robolectric environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Throws if no service is held yet; it is used only after a wait has seen PlayerHolder.service
     * present and playing.
     */
    private val service get() = PlayerHolder.service!!

    @Before
    fun host() {
        // Three songs of 60 seconds each give a queue of three when one of them is played from the
        // main list.
        Host.song("Alpha", "Ann", "First", seconds = 60)
        Host.song("Beta", "Bob", "Second", seconds = 60)
        Host.song("Gamma", "Cid", "Third", seconds = 60)
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_EXTERNAL_STORAGE")
        Host.install()
    }

    /**
     * Runs every task posted or delayed within the given span, 500 ms by default; the sleep-timer
     * test passes 61 000 ms to get past the one-minute timer.
     */
    private fun idle(millis: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))


    /** Main screen: a tap on a song plays the list from there; the bar shows it and opens now playing. */
    private fun playFromMain(title: String): PlayerActivity {
        val main = start(MainActivity::class.java)
        tap(main.window.decorView, title)
        // The block yields null until the service exists and plays, so the wait ends only once
        // playback has begun.
        await { if (PlayerHolder.service?.playing == true) true else null }
        assertEquals(title, service.queue.currentSong.title)
        val bar = main.findViewById<View>(R.id.bottom_action_bar)!!
        // The bar is filled after playback starts, so the title is awaited in it before the bar is
        // clicked.
        await { find(bar, title) }
        bar.performClick()
        // The click only records an intent with the shadow application; its target is checked and
        // the same intent then starts PlayerActivity, so the screen receives whatever extras the
        // bar put in.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, next.component!!.className)
        return start(PlayerActivity::class.java, next)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the icons are drawn to be seen
    fun nowPlayingControlsQueueNotificationAndWidget() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widget = widgets.createWidget(AppWidgetMedium::class.java, R.layout.app_widget_medium)
        // The pref is written before the player opens, so the screen is built with that background
        // choice.
        CommonUtils.putIntPref(app, 0, "Setting", "player_background") // the theme colour
        val player = playFromMain("Beta")
        val b = player.binding
        // The white back arrow and play-mode icon show on the plain background.
        for (icon in listOf(b.header.close, b.controls.playingMode)) {
            // Each icon is drawn onto an all-white bitmap of its own size; if any pixel then
            // differs from white, the icon painted something visible rather than white on white.
            val bitmap = Bitmap.createBitmap(icon.width, icon.height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            icon.draw(Canvas(bitmap))
            val pixels = IntArray(icon.width * icon.height).also { bitmap.getPixels(it, 0, icon.width, 0, 0, icon.width, icon.height) }
            assertTrue(pixels.any { it != Color.WHITE })
        }
        assertEquals("Beta", b.info.title.text.toString())
        assertEquals(3, service.queue.size)
        // icon2 steps forward (Beta to Gamma), icon steps back (Gamma to Beta), and bar toggles
        // play, so from playing it pauses.
        b.controls.icon2.performClick(); idle()
        assertEquals("Gamma", b.info.title.text.toString())
        b.controls.icon.performClick(); idle()
        assertEquals("Beta", service.queue.currentSong.title)
        b.controls.bar.performClick(); idle()
        assertFalse(service.playing)
        // Each click moves the mode on: one click gives shuffle, two more give repeat-all.
        b.controls.playingMode.performClick(); idle()
        assertEquals(MusicService.MODE_SHUFFLE, service.playMode)
        b.controls.playingMode.performClick(); b.controls.playingMode.performClick(); idle()
        assertEquals(MusicService.MODE_REPEAT_ALL, service.playMode)
        // The seek is committed when tracking stops, so the progress set between start and stop,
        // 1500, is what the service reports afterward.
        shadowOf(b.seekBar).onSeekBarChangeListener.onStartTrackingTouch(b.seekBar)
        b.seekBar.progress = 1500
        shadowOf(b.seekBar).onSeekBarChangeListener.onStopTrackingTouch(b.seekBar)
        idle(100)
        assertEquals(1500, service.getProgress())
        // The queue dialog lists the queue and removes a song from it.
        player.findViewById<View>(R.id.playing_queue)!!.performClick(); idle()
        val queue = ShadowDialog.getLatestDialog().window!!.decorView!!
        assertTrue(find(queue, "Alpha") != null && find(queue, "Gamma") != null)
        var row = find(queue, "Alpha")!!
        // Climbs from the title to the first ancestor that holds a remove button, so the click
        // removes Alpha's row and not another.
        while (row.findViewById<View>(R.id.queue_song_remove) == null) row = row.parent as View
        row.findViewById<View>(R.id.queue_song_remove)!!.performClick(); idle()
        // Alpha is removed; Beta, still current, and Gamma remain in queue order.
        assertEquals(listOf("Beta", "Gamma"), service.queue.songs.map { it.title })
        // The home-screen widget follows the song.
        assertTrue(find(widgets.getViewFor(widget), "Beta") != null)
    }

    @Test
    fun sleepTimerStopsPlayback() {
        val player = playFromMain("Alpha")
        player.binding.extras.icon1.performClick(); idle()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView!!
        val bar = dialog.findViewById<SeekBar>(R.id.seek_bar)!!
        bar.progress = 60
        // Progress is set and the listener is then called with fromUser true, as a drag by the
        // user would do.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 60, true)
        tap(dialog, player.getString(R.string.start))
        // Starting the timer leaves playback running; only its expiry stops it.
        assertTrue(service.playing)
        // Reopened while it runs, the dialog counts down on one timer however often it is paused and resumed.
        player.binding.extras.icon1.performClick(); idle()
        val reopened = player.supportFragmentManager.fragments.filterIsInstance<TimerDialog>().last()
        // Holds the timer the reopened dialog had before the pause and resume.
        val first = reopened.countdownTimer!!
        reopened.onPause(); reopened.onResume()
        // java.util.Timer.schedule throws IllegalStateException on a cancelled timer, so the throw
        // shows the pause cancelled the earlier timer and no second countdown runs beside it.
        assertThrows(IllegalStateException::class.java) { first.schedule(object : TimerTask() { override fun run() {} }, 0) }
        reopened.dismiss()
        // After 61 s the service may already be gone, hence the null-safe read that defaults to
        // false.
        idle(61_000)
        assertFalse(PlayerHolder.service?.playing ?: false)
        // The notification goes with it, and a cover that arrives late does not bring it back.
        Thread.sleep(500); idle()
        assertTrue(shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun shakeSkipsToTheNextSongOnceItsSettingIsOn() {
        playFromMain("Alpha")
        // The row's switch turns shaking on; unlike the desktop lyric, it needs no permission to show over other apps.
        val settings = start(PlayerSettingActivity::class.java)
        // The click goes to the row, not the switch; the pref is then polled until its write
        // lands.
        settings.binding.rlShock.performClick()
        await { if (CommonUtils.getBooleanPref(app, "Setting", "shake", false)) true else null }
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Two accelerometer samples, x at 0 then at 100, with real time between them; the jump of
        // 100 on the x axis is what is expected to count as one shake.
        for (x in floatArrayOf(0f, 100f)) {
            val event = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!)
                .setValues(floatArrayOf(x, 0f, 0f)).build()
            shadowOf(sensors).sendSensorEventToListeners(event)
            idle(200)
            Thread.sleep(150) // the detector times its samples by the wall clock
        }
        // The detector is stopped before the check, so one skip from Alpha leaves Beta current.
        ShakeDetector.appLinkHandler.instance.stop()
        assertEquals("Beta", service.queue.currentSong.title)
    }

    @Test
    fun shortcutsStartTheirActions() {
        start(MainActivity::class.java)
        // Starting the main screen starts the service; s is the instance both shortcuts then
        // drive.
        val s = await { PlayerHolder.service }
        fun shortcut(type: Int) {
            start(AppShortcutActivity::class.java, Intent(app, AppShortcutActivity::class.java)
                .putExtra("com.remix.myplayer.appshortcuts.ShortcutType", type))
            // Robolectric records started services without running them, so the recorded intents
            // are drained until null and the last is passed to onStartCommand by hand, with the
            // type as start id; last throws if none was recorded.
            s.onStartCommand(generateSequence { shadowOf(app).nextStartedService }.last(), 0, type)
        }
        // Type 2 must start playback of all three songs in repeat-all mode.
        shortcut(2)
        await { if (s.playing) true else null }
        assertEquals(MusicService.MODE_REPEAT_ALL, s.playMode)
        assertEquals(3, s.queue.size)
        // Type 0 must switch the same three-song queue to shuffle.
        shortcut(0)
        await { if (s.playMode == MusicService.MODE_SHUFFLE) true else null }
        assertEquals(3, s.queue.size)
    }

    @Test
    fun equalizerKeepsBandLevelsAndBassBoost() {
        val eq = start(EQActivity::class.java)
        // Each band reads its centre frequency.
        assertTrue(find(eq.binding.bandContainer, "3.6kHz") != null)
        // Bass boost comes on with the equalizer, follows its bar and is kept.
        assertFalse(eq.binding.bassBoostSeekBar.isEnabled)
        eq.binding.enableSwitch.setChecked(true); idle()
        assertTrue(eq.binding.bassBoostSeekBar.isEnabled)
        // Setting the bar's progress in code must reach the effect: 600 on the bar gives strength
        // 600.
        eq.binding.bassBoostSeekBar.progress = 600
        assertEquals(600, EqualizerHelper.bassBoost!!.roundedStrength.toInt())
        val band = eq.binding.bandContainer.findViewWithTag<SeekBar>(0)!!
        // The band bar starts at zero while the effect's levels start at minBandLevel, so progress
        // 2000 means level 2000 + minBandLevel.
        shadowOf(band).onSeekBarChangeListener.onProgressChanged(band, 2000, true)
        val level = 2000 + EqualizerHelper.minBandLevel
        eq.finish()
        // Clearing the cached levels, the ready flag and bass boost leaves only what was stored,
        // so the checks below show the values come back from storage.
        EqualizerHelper.bandLevels.clear()
        EqualizerHelper.eqReady = false
        EqualizerHelper.releaseBassBoost()
        // The player's audio session gets its effect at the saved levels, before the screen opens again.
        playFromMain("Alpha")
        // Band 0 of the player's equalizer already holds the saved level before EQActivity is
        // started again.
        assertEquals(level, EqualizerHelper.equalizer!!.getBandLevel(0).toInt())
        val again = start(EQActivity::class.java)
        assertEquals(level, EqualizerHelper.getBandLevel(0).toInt())
        assertEquals(600, again.binding.bassBoostSeekBar.progress)
        assertEquals(600, EqualizerHelper.bassBoost!!.roundedStrength.toInt())
        // Reset puts bass boost back to 0.
        again.binding.resetButton.performClick(); idle()
        assertEquals(0, EqualizerHelper.bassBoost!!.roundedStrength.toInt())
    }
}

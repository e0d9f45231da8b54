/*
 * Tests the lyric features end to end against a local LyricServer that serves .lrc files from a
 * temporary folder with one subfolder per source. Each test writes three 60 s songs whose lyrics
 * sit, in turn, in a side file, in the embedded tag, or only on the server. The tests point the
 * app at the server through system properties, play a song, and swipe to the lyric page.
 * Assertions read LrcView's private rows and current index by reflection, along with the window
 * MusicService keeps, the notification ticker and the preferences.
 */
package yyzd.musicplayer

import android.app.NotificationManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import app.lyric2.LyricLine
import app.player.PlayerHolder
import app.util.FileUtils
import compat.DesktopLyricWindow
import lyricserver.LyricServer
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import yyzd.musicplayer.lyric.LrcView
import yyzd.musicplayer.lyric.LyricFetcher
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.activity.MainActivity
import yyzd.musicplayer.ui.activity.PlayerActivity
import yyzd.musicplayer.ui.activity.PlayerSettingActivity
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Jobs F1-F3: the lyric page, its sources, priority and scale; the desktop lyric window; the status-bar lyric. */
@RunWith(RobolectricTestRunner::class)
class LyricTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance per test, so each test gets its own temporary folder and server.
     */
    private val server = LyricServer(Files.createTempDirectory("lrc").toFile())

    @Before
    fun host() {
        // Alpha has a .lrc beside it, Beta lyrics in its tag, Gamma only on the QQ search (NetEase and Kugou fail first).
        File(Host.song("Alpha", "Ann", "First", seconds = 60).parentFile, "Alpha.lrc").writeText("[00:01.00]Local one\n[00:05.50]Local two\n")
        val beta = AudioFileIO.read(Host.song("Beta", "Bob", "Second", seconds = 60))
        beta.tag.setField(FieldKey.LYRICS, "[00:01.00]Tag one\n[00:05.50]Tag two\n")
        beta.commit()
        Host.song("Gamma", "Cid", "Third", seconds = 60)
        // Only Gamma has a server file, placed under that source's subfolder and named as artist -
        // title.
        File(server.folderOf("qq"), "Cid - Gamma.lrc").apply { parentFile!!.mkdirs() }.writeText("[00:01.00]Server one\n")
        server.start()
        server.applySystemProperties()
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_EXTERNAL_STORAGE")
        // Install comes last, after the songs, the server and the permissions are in place.
        Host.install()
    }

    @After
    fun stop() = server.stop()

    private fun LyricServer.folderOf(source: String) = File(javaClass.getDeclaredField("folder").apply { isAccessible = true }.get(this) as File, source)

    private fun idle(millis: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))


    /** The dialog on top, laid out as the screen would. */
    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView.apply {
        // The dialog is measured and laid out as a 1080×1920 screen, so its list has child rows
        // for find and performItemClick.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Picks the list item at [position] of the dialog on top. */
    private fun pick(position: Int) {
        // The view is null and the id 0, so the listener acts on the position alone.
        list(dialog())!!.performItemClick(null, position, 0)
        idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun LrcView.texts() = (javaClass.getDeclaredField("rows").apply { isAccessible = true }.get(this) as List<LyricLine>).map { it.text }

    private fun LrcView.current() = javaClass.getDeclaredField("current").apply { isAccessible = true }.getInt(this)

    /** Plays [title] from the main screen, opens now playing and swipes to the lyric page. */
    private fun lyricPage(title: String): Pair<PlayerActivity, LrcView> {
        val main = start(MainActivity::class.java)
        tap(main.window.decorView, title)
        // playing is checked on the service because the now-playing bar is used only once a song
        // is under way.
        await { if (PlayerHolder.service?.playing == true) true else null }
        main.findViewById<View>(R.id.bottom_action_bar)!!.performClick()
        val player = start(PlayerActivity::class.java, shadowOf(app).nextStartedActivity)
        // Page 1 of the pager is the one holding the lyric view.
        player.binding.pager.currentItem = 1
        idle()
        return player to await { player.findViewById<LrcView>(R.id.lrc_view) }
    }

    @Test
    fun lyricPageShowsTheLocalFileTheTagOrTheOnlineSearchInTime() {
        val (player, lrc) = lyricPage("Alpha")
        await { if (lrc.texts() == listOf("Local one", "Local two")) true else null }
        // The local lines start at 1000 ms and 5500 ms, so at 6000 ms the second line, index 1, is
        // current.
        PlayerHolder.service!!.seekTo(6000)
        idle(300)
        assertEquals(1, lrc.current())
        // Each click is expected to move to the next source: local file, then tag, then server.
        player.binding.controls.icon2.performClick()
        await { if (lrc.texts() == listOf("Tag one", "Tag two")) true else null }
        player.binding.controls.icon2.performClick()
        await { if (lrc.texts() == listOf("Server one")) true else null }
        // Found once, the lyric comes from the cache without the server.
        server.stop()
        player.binding.controls.icon.performClick()
        player.binding.controls.icon2.performClick()
        idle()
        await { if (lrc.texts() == listOf("Server one")) true else null }
        // LRC times are minutes, seconds and hundredths; a second row at the same time is the translation.
        val rows = LyricFetcher.parse("[ti:x]\n[01:02.50][02:10.00]Hello\n[00:03.5]Hi\n[00:03.5]Salut\n")
        // Trace: [01:02.50] is 62 s + 0.50 s = 62500 ms, [02:10.00] is 130000 ms, and [00:03.5] is
        // 3500 ms. A row with two times becomes two rows, [ti:x] gives none, and rows come sorted
        // by time.
        assertEquals(listOf(3500, 62500, 130000), rows.map { it.index })
        // The two 3500 ms rows become one row carrying the second as its translation.
        assertEquals("Salut", rows[0].translation)
    }

    @Test
    fun priorityAndTextSizeChangeWhatAndHowTheLyricShows() {
        // Alpha now has both a side file and a tag, so the chosen lyric depends only on the source
        // priority.
        val alpha = AudioFileIO.read(File(Environment.getExternalStorageDirectory(), "Music/Ann/Alpha.wav"))
        alpha.tag.setField(FieldKey.LYRICS, "[00:01.00]Tag of Alpha\n")
        alpha.commit()
        val (player, lrc) = lyricPage("Alpha")
        await { if (lrc.texts() == listOf("Local one", "Local two")) true else null }
        lrc.performLongClick(); idle()
        pick(2)
        pick(1)
        // The two menu picks are expected to set a scale of 1.5, on the view and in the Setting
        // preferences under KEY_SCALE.
        assertEquals(1.5f, lrc.getLrcScalingFactor())
        assertEquals(1.5f, app.getSharedPreferences("Setting", 0).getFloat(LrcView.KEY_SCALE, 0f))
        lrc.performLongClick(); idle()
        pick(3)
        // find returns the source's label, and its parent row holds that source's move-up button.
        val row = find(dialog(), player.getString(R.string.lyric_source_embedded))!!.parent as View
        row.findViewById<View>(R.id.lyric_priority_up)!!.performClick(); idle()
        tap(dialog(), player.getString(R.string.confirm))
        // One move up puts the embedded source first, so it stood second before. The page then
        // reloads from the tag.
        assertEquals(LyricFetcher.Source.EMBEDDED, LyricFetcher.priority(app).first())
        await { if (lrc.texts() == listOf("Tag of Alpha")) true else null }
    }

    @Test
    fun desktopLyricWindowShowsTheLineLocksAndKeepsItsColour() {
        ShadowSettings.setCanDrawOverlays(true)
        lyricPage("Alpha")
        val service = PlayerHolder.service!!
        service.seekTo(2000)
        val settings = start(PlayerSettingActivity::class.java)
        settings.binding.sbDesktopLyric.performClick()
        idle(1000)
        // desktopLyric is private to MusicService, hence the reflection.
        val holder = MusicService::class.java.getDeclaredField("desktopLyric").apply { isAccessible = true }.get(service) as DesktopLyricWindow
        assertTrue(holder.showing)
        await { if (holder.binding.lyricText.text.toString() == "Local one") true else null }
        holder.binding.lockButton.performClick()
        assertTrue(holder.context.locked)
        // The lambda re-reads the window flags on every call, so it reflects the state after each
        // click.
        val untouchable = { (holder.binding.root.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0 }
        assertTrue(untouchable())
        holder.binding.root.measure(0, 0); holder.binding.root.layout(0, 0, 1080, 600)
        // The swatch list is laid out so that adapter position 9 has a view holder to click;
        // findViewHolderForAdapterPosition gives none before layout.
        holder.binding.recyclerView.viewTreeObserver.dispatchOnPreDraw()
        val swatches = holder.binding.recyclerView
        swatches.measure(0, 0); swatches.layout(0, 0, 1080, 100)
        val swatch = (swatches.findViewHolderForAdapterPosition(9) as RecyclerView.ViewHolder).itemView
        swatch.performClick()
        val colour = app.getSharedPreferences("aplayer-theme", 0).getInt("float_lyric_text_color", 0)
        assertEquals(colour, holder.binding.lyricText.currentTextColor)
        // Off and then on again, the window is expected to keep the chosen colour.
        settings.binding.sbDesktopLyric.performClick(); idle(1000)
        assertTrue(!holder.showing)
        settings.binding.sbDesktopLyric.performClick(); idle(1000)
        assertEquals(colour, holder.binding.lyricText.currentTextColor)
        // Shown again from the switch, the window is unlocked and takes taps.
        assertTrue(!holder.context.locked && !untouchable())
    }

    @Test
    fun statusBarLyricSwitchPutsTheLineInTheNotification() {
        lyricPage("Alpha")
        PlayerHolder.service!!.seekTo(2000)
        start(PlayerSettingActivity::class.java).binding.sbStatusbarLyric.performClick()
        idle(1000)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The line is expected as the ticker of the newest notification, once the play position
        // has reached the first line at 1 s.
        await { if (notifications.allNotifications.lastOrNull()?.tickerText?.toString() == "Local one") true else null }
    }

    @Test
    fun aLyricFileEndingInAnOpenShiftedRunStillGetsItsCharset() {
        // Not UTF-8 (GBK text), and its last ESC $ ) A run has no closing ESC before the end.
        val file = File(Files.createTempDirectory("charset").toFile(), "open.lrc")
        file.writeBytes("[00:01.00]本地\n".toByteArray(charset("GBK")) + byteArrayOf(27, 36, 41, 65, 97, 98))
        // Only a non-empty charset name is required, not which one.
        assertTrue(FileUtils.detectCharset(file.path).isNotEmpty())
    }
}

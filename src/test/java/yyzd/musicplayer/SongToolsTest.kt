/*
 * Drives the app in Robolectric through tag editing, multi-select delete, removal from a playlist,
 * record sharing, the rows of the Mine page, the feedback form and the update dialog. The
 * assertions check the audio files, the song library, the playlist store, shared preferences and
 * the intents the app starts, not only the views. Before each test, host() writes two tagged songs
 * into storage and grants the media permissions, so every test starts with the library Alpha and
 * Beta. Robolectric only records activity and service starts, so the tests read each start back
 * and then build or drive that screen or service themselves.
 */
package yyzd.musicplayer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.bridge.CallbackBridge
import app.db.room.PlaylistRepository
import app.dialogs.SongTagEditor
import app.player.PlayerHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.sun.net.httpserver.HttpServer
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import yyzd.musicplayer.bean.github.Release
import yyzd.musicplayer.databinding.DialogSongEditBinding
import yyzd.musicplayer.misc.update.DownloadService
import yyzd.musicplayer.ui.activity.AboutActivity
import yyzd.musicplayer.ui.activity.ChildHolderActivity
import yyzd.musicplayer.ui.activity.FeedbackActivity
import yyzd.musicplayer.ui.activity.MainActivity
import yyzd.musicplayer.ui.activity.PlayerSettingActivity
import yyzd.musicplayer.ui.activity.RecordShareActivity
import yyzd.musicplayer.ui.dialog.CommonDialog
import yyzd.musicplayer.util.MusicLibrary
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

/** Jobs G1-G6: tag editor, delete, record and share, the Mine page, feedback, the update dialog and its download. */
@RunWith(RobolectricTestRunner::class)
class SongToolsTest {
    /**
     * Read on each access rather than stored, so it is always the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The file written for the song Alpha. Tests read its tags back after an edit or check that it
     * is gone after a delete.
     */
    private lateinit var alpha: File

    @Before
    fun host() {
        // Alpha gets a length of 60 seconds and genre Pop, and the tag editor test expects to read
        // that genre back from this file. Beta keeps the helper's default length.
        alpha = Host.song("Alpha", "Ann", "First", "Pop", seconds = 60)
        Host.song("Beta", "Bob", "Second", "Rock")
        Host.install()
        // Granting both media permissions up front lets the library load without a permission
        // request getting in the way.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES")
    }

    /**
     * Advances the main looper's clock by the given time and runs every task due by then. The
     * default of 200 ms lets a dialog show or the work posted by a click run.
     */
    private fun idle(millis: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))


    /**
     * The root of the newest dialog's window, so a search for a button looks in the dialog and not
     * in the activity behind it.
     */
    private fun dialogRoot(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Each entry reads like Beta|Bob|Second. The list is sorted so the assertions do not depend on
     * the order in which the library returns songs.
     */
    private fun library() = MusicLibrary.getAllSongs().map { "${it.title}|${it.artist}|${it.album}" }.sorted()

    @Test
    fun tagEditorWritesTheFileAndTheListShowsTheNewTags() {
        val main = start(MainActivity::class.java)
        await { texts(main.window.decorView).takeIf { "Alpha" in it } }
        tap(main.window.decorView, "Alpha")
        // The block yields null until the service reports that it is playing. The edit below
        // therefore acts on the song now playing, which the last assertion checks.
        await { if (PlayerHolder.service?.playing == true) true else null }
        SongTagEditor(main, MusicLibrary.getAllSongs().first { it.title == "Alpha" }).showEditDialog()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        val edit = DialogSongEditBinding.bind(dialog.customView!!)
        // The fields start from the song's tags, its genre too, so a save keeps what the user did not change.
        assertEquals("Pop", edit.inputLayout3.editText!!.text.toString())
        // The pairs set layouts 4, 2, 1, 3, 6 and 5 to the values that the check below reads back
        // as title, artist, album, genre, year and track, in that order.
        mapOf(edit.inputLayout4 to "Gamma", edit.inputLayout2 to "Carol", edit.inputLayout1 to "Third",
            edit.inputLayout3 to "Jazz", edit.inputLayout6 to "1999", edit.inputLayout5 to "7")
            .forEach { (layout, value) -> layout.editText!!.setText(value) }
        dialog.viewBinding.confirmButton.performClick()
        idle()
        // Reading the file back shows that the save reached the tags on disk and not only the list
        // in memory.
        val tag = AudioFileIO.read(alpha).tag
        assertEquals(listOf("Gamma", "Carol", "Third", "Jazz", "1999", "7"),
            listOf(FieldKey.TITLE, FieldKey.ARTIST, FieldKey.ALBUM, FieldKey.GENRE, FieldKey.YEAR, FieldKey.TRACK).map { tag.getFirst(it) })
        // The wait goes on while the list still shows Alpha or does not yet show Gamma, so a stale
        // row keeps the test waiting.
        await { texts(main.window.decorView).takeIf { "Gamma" in it && "Alpha" !in it } }
        assertEquals(listOf("Beta|Bob|Second", "Gamma|Carol|Third"), library())
        // The playing song (bar, now playing, notification, the next edit) has the new tags too.
        assertEquals("Gamma|Carol|1999", PlayerHolder.getCurrentSong().run { "$title|$artist|$year" })
    }

    @Test
    fun deleteFromTheMultiSelectRemovesTheFileAndTheRowAndARowMenuInAPlaylistOnlyTheId() {
        val main = start(MainActivity::class.java)
        await { texts(main.window.decorView).takeIf { "Alpha" in it } }
        tap(main.window.decorView, "Alpha", long = true)
        tap(main.window.decorView, "Delete")
        (ShadowDialog.getLatestDialog() as MaterialDialog).customView.let { (it as CheckBox).isChecked = true }
        tap(dialogRoot(), "Delete")
        await { texts(main.window.decorView).takeIf { "Alpha" !in it } }
        assertFalse(alpha.exists())
        assertEquals(listOf("Beta|Bob|Second"), library())

        // In a playlist, a row's overflow menu removes the song from the playlist only.
        val beta = MusicLibrary.getAllSongs().single()
        val repository = PlaylistRepository.getInstance()
        // Each repository call runs on an io thread and the test blocks until it finishes. This
        // way the playlist exists before songs are added, and it is loaded with them in place.
        repository.insertPlayList("Mix").subscribeOn(Schedulers.io()).blockingGet()
        // Besides Beta, the playlist also gets the id 99, which no song in the library has.
        repository.addToPlaylist(listOf(beta.id, 99L), "Mix").subscribeOn(Schedulers.io()).blockingGet()
        val mix = repository.loadPlaylist("Mix").subscribeOn(Schedulers.io()).blockingGet()!!
        // The launch is only recorded. opened() returns its intent, and start builds the playlist
        // screen from that intent.
        ChildHolderActivity.launch(main, 4, mix.id.toString(), mix.name, mix)
        val holder = start(ChildHolderActivity::class.java, opened())
        var row = await { find(holder.window.decorView, "Beta") }
        // Climbs from the text reading Beta to the first ancestor that holds an overflow button,
        // which is the song's row.
        while (row.findViewById<View>(R.id.item_song_overflow_button) == null) row = row.parent as View
        row.findViewById<View>(R.id.item_song_overflow_button)!!.performClick()
        val menu = list(shadowOf(app).latestPopupWindow.contentView)!!
        // Picks the popup's first item. The checks below show that it removed the song from the
        // playlist and left the library alone.
        menu.performItemClick(null, 0, menu.getItemIdAtPosition(0))
        // Reloads the playlist until Beta's id has left it. The library check afterwards shows
        // that the song and its file stayed.
        await { repository.loadPlaylist("Mix").subscribeOn(Schedulers.io()).blockingGet()!!.audioIds.takeIf { beta.id !in it } }
        await { texts(holder.window.decorView).takeIf { "Beta" !in it } }
        assertEquals(listOf("Beta|Bob|Second"), library())
    }

    @Test
    fun recordIsSharedWithTheCurrentSong() {
        val main = start(MainActivity::class.java)
        await { texts(main.window.decorView).takeIf { "Alpha" in it } }
        // The song playing: the queue's current one (the service's own queue, as a tap on the song sets it).
        PlayerHolder.service!!.queue.currentSong = MusicLibrary.getAllSongs().first { it.title == "Alpha" }
        main.findViewById<EditText>(R.id.record_content)!!.setText("A quiet morning")
        main.findViewById<View>(R.id.share_button)!!.performClick()
        val intent = opened()
        assertEquals(RecordShareActivity::class.java.name, intent.component!!.className)
        val share = Robolectric.buildActivity(RecordShareActivity::class.java, intent).setup().get()
        tap(share.window.decorView, "Share")
        // The started intent wraps the sent one in EXTRA_INTENT, and the shared text is read from
        // that inner intent.
        val sent = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text is the record, then a newline, then a dash line with title and artist joined by
        // a middle dot.
        assertEquals("A quiet morning\n— Alpha · Ann", sent.getStringExtra(Intent.EXTRA_TEXT))
        // The share screen answers its caller with RESULT_OK and a ShareSuccess flag set to true.
        assertEquals(Activity.RESULT_OK, shadowOf(share).resultCode)
        assertTrue(shadowOf(share).resultIntent.getBooleanExtra("ShareSuccess", false))
    }

    @Test
    fun mineRowsOpenTheirScreensAndFeedbackNeedsBothFields() {
        val main = start(MainActivity::class.java)
        val rows = mapOf(R.id.mine_about to AboutActivity::class.java, R.id.mine_feedback to FeedbackActivity::class.java,
            R.id.mine_player_settings to PlayerSettingActivity::class.java)
        // Each row is clicked, and the screen it started is checked before the next click, so
        // every screen is matched to its own row.
        rows.forEach { (row, screen) ->
            main.findViewById<View>(row)!!.performClick()
            assertEquals(screen.name, opened().component!!.className)
        }
        // The update row answers with a toast that has its own view. The fixed string is looked
        // for in that view's text.
        main.findViewById<View>(R.id.mine_update)!!.performClick()
        assertTrue("当前已是最新版本" in texts(ShadowToast.getLatestToast().view!!))

        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val submit = feedback.findViewById<View>(R.id.submit_button)!!
        // Submit stays disabled while either field is empty. It is off at first, still off with
        // only the content filled, and on once the contact is filled too.
        assertFalse(submit.isEnabled)
        feedback.findViewById<EditText>(R.id.content_input)!!.setText("Crashes on start")
        assertFalse(submit.isEnabled)
        feedback.findViewById<EditText>(R.id.contact_input)!!.setText("me@example.org")
        assertTrue(submit.isEnabled)
        submit.performClick()
        assertTrue(feedback.isFinishing)
        assertEquals(app.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun updateDialogDownloadsTheReleaseOrSkipsItsVersionOrAllUpdates() {
        // 2048 bytes that count up and wrap at 256, so index 300 holds 44. A truncated or shifted
        // download fails the byte comparison below.
        val apk = ByteArray(2048) { it.toByte() }
        // Port 0 lets the system pick a free port, and the asset URL reads it back from
        // server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The handler sends the length first, then writes the body; use closes the stream
        // afterwards.
        server.createContext("/v-1-7.apk") { it.sendResponseHeaders(200, apk.size.toLong()); it.responseBody.use { out -> out.write(apk) } }
        server.start()
        try {
            val release = Release().apply {
                name = "v-1-7"
                body = "Faster start"
                assets = listOf(Release.Asset().apply {
                    name = "v-1-7.apk"
                    browser_download_url = "http://127.0.0.1:${server.address.port}/v-1-7.apk"
                })
            }
            val main = start(MainActivity::class.java)
            // Shows the release dialog again on each call, so each of the three choices acts on a
            // new dialog. The release body is checked before the button is tapped.
            fun choose(button: Int) {
                CallbackBridge(main).showRelease(0, null, release)
                idle()
                assertTrue("Faster start" in texts(dialogRoot()))
                tap(dialogRoot(), app.getString(button))
            }
            // Drains service starts queued earlier, so the next one read is the start caused by
            // the download choice.
            while (shadowOf(app).nextStartedService != null) continue
            choose(R.string.update_download)
            val start = shadowOf(app).nextStartedService
            assertEquals(DownloadService::class.java.name, start.component!!.className)
            // Robolectric only records a service start, so the service is created and given the
            // recorded command by hand.
            Robolectric.buildService(DownloadService::class.java, start).create().startCommand(0, 1)
            // Polls the started activities and skips any that is not ACTION_VIEW until the install
            // request appears.
            val install = await { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
            assertEquals("application/vnd.android.package-archive", install.type)
            // The download lands in the app's external files folder under update, named after the
            // asset, and must equal the served bytes.
            assertTrue(apk.contentEquals(File(app.getExternalFilesDir(null), "update/v-1-7.apk").readBytes()))

            val prefs = app.getSharedPreferences("Update", 0)
            // Ignoring the version sets the flag with the key 7 and leaves ignore_forever off.
            // Choosing "ignore forever" afterwards sets that flag too.
            choose(R.string.update_ignore_version)
            assertTrue(prefs.getBoolean("7", false))
            assertFalse(prefs.getBoolean("ignore_forever", false))
            choose(R.string.update_ignore_forever)
            assertTrue(prefs.getBoolean("ignore_forever", false))
        } finally {
            // Stopping in finally frees the port even when an assertion fails. The 0 lets the
            // server stop without waiting for exchanges in progress.
            server.stop(0)
        }
    }
}

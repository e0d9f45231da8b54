/*
 * Drives the WebDAV screens under Robolectric against a real apache2 from WebDavHost. Each test
 * starts the server on a temporary folder that holds one song in a subfolder and one text file,
 * and afterwards stops it and deletes the folder. The helpers fill and confirm the server form in
 * the latest MaterialDialog and find list rows by title. One test adds, edits and deletes a
 * server; the others open the detail screen with the right or a wrong password and check browsing,
 * playback or the error shown.
 */
package yyzd.musicplayer

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.player.PlayerHolder
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.After
import org.junit.Assert.assertEquals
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
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.db.room.model.WebDav
import yyzd.musicplayer.ui.activity.WebDavActivity
import yyzd.musicplayer.ui.activity.WebDavDetailActivity
import java.io.File
import java.nio.file.Files

/** Jobs H1-H2: WebDAV servers (add, edit, delete) and browsing and playing a server's folder, against apache2. */
@RunWith(RobolectricTestRunner::class)
class WebDavTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var dav: WebDavHost

    @Before
    fun host() {
        Host.install()
        val root = Files.createTempDirectory("dav").toFile()
        // copyTo creates the missing Road Trip folder, giving the server one subfolder with an
        // audio file next to a plain text file.
        Host.song("Highway Song", "Band", "Road").copyTo(File(root, "Road Trip/Highway Song.wav"))
        File(root, "notes.txt").writeText("not audio")
        dav = WebDavHost(root, "joe", "secret")
    }

    @After
    fun stop() {
        dav.stop()
        dav.root.deleteRecursively()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    private fun fill(alias: String, server: String) = dialog().apply {
        findViewById<EditText>(R.id.webdav_alias)!!.setText(alias)
        findViewById<EditText>(R.id.webdav_server)!!.setText(server)
        findViewById<EditText>(R.id.webdav_account)!!.setText("joe")
        findViewById<EditText>(R.id.webdav_pwd)!!.setText("secret")
        window!!.decorView.findViewWithTag<Button>(DialogAction.POSITIVE).performClick()
    }

    private fun rows(activity: android.app.Activity): RecyclerView =
        activity.findViewById<RecyclerView>(R.id.recycler_view)!!.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }

    /**
     * Only rows laid out on screen are searched; the block yields null while no row's title
     * matches.
     */
    private fun row(activity: android.app.Activity, text: String): View = await {
        val list = rows(activity)
        (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.item_title)?.text == text }
    }

    @Test
    fun serversAreAddedEditedAndDeleted() {
        val screen = Robolectric.buildActivity(WebDavActivity::class.java).setup().get()
        shadowOf(screen).clickMenuItem(1)
        fill("Home", "127.0.0.1/dav/")
        assertEquals("Enter a URL starting with http:// or https://", ShadowToast.getTextOfLatestToast())
        shadowOf(screen).clickMenuItem(1)
        fill("Home", dav.url)
        row(screen, "Home").performLongClick()
        // The first item of the long-press list reopens the form for that server, so filling it
        // renames Home to Office instead of adding a row, as the single Office below shows.
        list(dialog().window!!.decorView)!!.performItemClick(null, 0, 0)
        fill("Office", dav.url)
        row(screen, "Office")
        assertEquals(listOf("Office"), screen.servers.map { it.alias })
        row(screen, "Office").performLongClick()
        // The second item removes the server; takeIf turns false into null, so the block below
        // gives a value only once the list is empty.
        list(dialog().window!!.decorView)!!.performItemClick(null, 1, 1)
        await { screen.servers.isEmpty().takeIf { it } }
    }

    private fun open(pwd: String): WebDavDetailActivity {
        WebDavDetailActivity.open(app, WebDav("Home", "joe", pwd, dav.url, dav.url, 1L))
        // The activity is built from the intent that open started, taken from the application's
        // shadow.
        return Robolectric.buildActivity(WebDavDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun folderIsBrowsedAndItsSongPlays() {
        row(open("secret"), "Road Trip").performClick()
        val folder = Robolectric.buildActivity(WebDavDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        row(folder, "Highway Song.wav").performClick()
        val song = await { PlayerHolder.getCurrentSong() as? Song.Remote }
        assertEquals(dav.url + "Road Trip/Highway Song.wav", song.data)
        assertTrue(await { PlayerHolder.isPlaying().takeIf { it } })
    }

    @Test
    fun wrongPasswordShowsWhyTheFolderDidNotOpen() {
        val empty = open("wrong").findViewById<TextView>(R.id.empty_view)!!
        // A wrong password gets HTTP 401 from apache2, and the screen shows the same message in
        // its empty view as in its toast.
        assertEquals(await { empty.text.toString().takeIf { it.isNotEmpty() } }, ShadowToast.getTextOfLatestToast())
        assertTrue(empty.text.contains("401"))
    }
}

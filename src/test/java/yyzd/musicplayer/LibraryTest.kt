/*
 * Tests the library screens the way a user would, through Host's helpers. Each test starts from
 * three songs written before Host.install: Alpha and Gamma by Ann on album First, genre Rock, and
 * Beta by Bob on Second, genre Jazz. Screens are started, their texts awaited and tapped. Results
 * are read from the screen, toasts, the player's current song and the service's queue.
 */
package yyzd.musicplayer

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import app.entity.HistoryEntity
import app.player.PlayerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import yyzd.musicplayer.db.room.AppDatabase
import yyzd.musicplayer.ui.activity.ChildHolderActivity
import yyzd.musicplayer.ui.activity.HistoryActivity
import yyzd.musicplayer.ui.activity.MainActivity
import yyzd.musicplayer.ui.activity.RecentlyActivity
import yyzd.musicplayer.ui.activity.SearchActivity
import yyzd.musicplayer.util.MusicLibrary
import java.io.File
import java.time.Duration

/** Jobs B1-B10: the library tabs, a group's songs, search, recently added, history and multi-select. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var beta: File

    @Before
    fun host() {
        Host.song("Alpha", "Ann", "First", "Rock")
        beta = Host.song("Beta", "Bob", "Second", "Jazz")
        Host.song("Gamma", "Ann", "First", "Rock")
        // Install follows the songs so that the freshly registered provider and library start with
        // the three files already on disk. Both the newer media permissions and the older storage
        // one are granted.
        Host.install()
        shadowOf(app).grantPermissions(
            "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_EXTERNAL_STORAGE"
        )
    }

    private fun idle(millis: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun Activity.texts() = texts(window.decorView)

    /**
     * await needs null for "not yet", so the Boolean becomes null through takeIf. On timeout, the
     * error is rethrown with the texts actually shown.
     */
    private fun Activity.shows(vararg what: String) = try {
        await { texts().containsAll(what.toList()).takeIf { it } }
    } catch (e: AssertionError) {
        throw AssertionError("${what.toList()} not in ${texts()}")
    }

    private fun Activity.tap(text: String, long: Boolean = false) = tap(window.decorView, text, long)

    @Test
    fun tabsListTheSongsGroupedBySizeFilterAndBlacklist() {
        // The blacklist holds Beta's folder, Music/Bob. Tiny, at 1 s, holds 8000 sample bytes
        // against 24000 for the 3 s songs, and is the one expected to fall under the size of
        // 10000.
        app.getSharedPreferences("Setting", 0).edit()
            .putStringSet("blacklist", setOf(beta.parent)).putInt("scan_size", 10000).apply()
        Host.song("Tiny", "Cid", "Third", "Pop", 1)
        // A folder whose name only begins like the blacklisted one's stays.
        Host.song("Zeta", "Bobby", "Fourth")
        val main = start(MainActivity::class.java)
        main.shows("Alpha", "Gamma", "First", "Ann (2 songs)", "Rock", "2 songs", "Zeta", "Bobby (1 songs)")
        val shown = main.texts()
        // Exact and prefix checks keep Bobby's rows from counting as Bob's: "Bobby (1 songs)"
        // neither equals "Bob" nor starts with "Bob ".
        assertFalse(shown.any { it.contains("Beta") || it == "Bob" || it.startsWith("Bob ") || it == "Jazz" || it.contains("Tiny") })
    }

    @Test
    fun tappingASongPlaysTheListFromThereAndAGroupOpensItsSongs() {
        val main = start(MainActivity::class.java)
        main.shows("Gamma", "First")
        main.tap("Gamma")
        await { PlayerHolder.currentSong().title.takeIf { it == "Gamma" } }
        main.tap("Albums")
        main.tap("First")
        // opened() takes the intent the tap started. The test starts the screen from that intent
        // itself and checks its list.
        val album = start(ChildHolderActivity::class.java, opened())
        album.shows("Alpha", "Gamma")
        assertFalse(album.texts().contains("Beta"))
        main.tap("Genres")
        main.tap("Jazz")
        val genre = start(ChildHolderActivity::class.java, opened())
        genre.shows("Beta")
        assertFalse(genre.texts().contains("Alpha"))
        main.tap("Folders")
        main.tap("Ann (2 songs)")
        start(ChildHolderActivity::class.java, opened()).shows("Alpha", "Gamma")
    }

    @Test
    fun searchFindsByTitleArtistAndAlbumAndATapPlays() {
        val search = start(SearchActivity::class.java)
        val input = search.findViewById<EditText>(R.id.search_input)!!
        // Each key tests one field. "amm" matches only inside Gamma's title, "Bob" matches Beta's
        // artist, and "First" matches an album holding two songs.
        for ((key, hits) in listOf("amm" to listOf("Gamma"), "Bob" to listOf("Beta"), "First" to listOf("Alpha", "Gamma"))) {
            input.setText(key)
            search.shows(*hits.toTypedArray())
            val all = listOf("Alpha", "Beta", "Gamma")
            assertTrue((all - hits).none { search.texts().contains(it) })
        }
        input.setText("Bob")
        search.shows("Beta")
        search.tap("Beta")
        await { PlayerHolder.currentSong().title.takeIf { it == "Beta" } }
    }

    @Test
    fun recentlyAddedAndHistoryListTheirSongs() {
        // Room refuses main-thread queries unless told otherwise, so the inserts run on a plain
        // thread that is joined before the screen opens.
        val dao = AppDatabase.getInstance(app).getHistoryDao()
        val songs = MusicLibrary.getAllSongs().associateBy { it.title }
        Thread {
            dao.insert(HistoryEntity(0, 3, songs["Beta"]!!.id, 1L))
            dao.insert(HistoryEntity(0, 1, songs["Alpha"]!!.id, 2L))
            // This row points at an id that no song has, and the history is expected to list only
            // the two real titles.
            dao.insert(HistoryEntity(0, 2, 999_999L, 3L))
        }.apply { start(); join() }
        val history = start(HistoryActivity::class.java)
        history.shows("Play history", "Beta", "Alpha")
        val titles = { history.texts().filter { it in songs.keys } }
        // The expected orders fit the rows' values. By default Beta (3) comes before Alpha (1).
        // After "last play desc", Alpha (2L) comes before Beta (1L).
        assertEquals(listOf("Beta", "Alpha"), titles())
        shadowOf(history).clickMenuItem(R.id.action_sort_last_play_desc)
        await { titles().takeIf { it == listOf("Alpha", "Beta") } }
        val main = start(MainActivity::class.java)
        main.tap("Playlists")
        main.tap(app.getString(R.string.recently))
        // Recently added lists all three songs, and a tap there plays the chosen one.
        start(RecentlyActivity::class.java, opened()).apply { shows("Alpha", "Beta", "Gamma"); tap("Beta") }
        await { PlayerHolder.currentSong().title.takeIf { it == "Beta" } }
    }

    @Test
    fun multiSelectAddsTheSelectedToQueueAndPlaylist() {
        val main = start(MainActivity::class.java)
        main.shows("Alpha", "Gamma")
        // The long tap starts selection, and a short tap on Gamma then adds it, giving "2
        // selected".
        main.tap("Alpha", long = true)
        main.tap("Gamma")
        main.shows("2 selected")
        main.tap("Queue")
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Added 2 songs to the play queue" } }
        // The check is at least 2, not exactly 2, because the queue may already hold songs before
        // these are added.
        await { PlayerHolder.service?.queue?.size?.takeIf { it >= 2 } }
        // A selected group stands for its songs.
        main.tap("Albums")
        // Selecting album Second stands for its only song, Beta.
        main.tap("Second", long = true)
        main.tap("Queue")
        await { PlayerHolder.service?.queue?.songs?.takeIf { q -> q.any { it.title == "Beta" } } }
        main.tap("Genres")
        // Genre Rock stands for Alpha and Gamma, hence "Added 2 songs to Road" below.
        main.tap("Rock", long = true)
        main.tap("Playlist")
        await { inDialog("New playlist") }.performClick()
        idle()
        val done = await { inDialog("DONE") }
        // The name field is found from the dialog's root, since DONE sits in the same dialog.
        edit(done.rootView)!!.setText("Road")
        done.performClick()
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Added 2 songs to Road" } }
    }
}

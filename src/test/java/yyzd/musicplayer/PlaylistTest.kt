/*
 * Exercises the playlist database and its screens under Robolectric: the migration of a version-3
 * file, the playlist tab's create, add, rename and delete flow, the favourites toggle, custom
 * sort, M3U import and export, and play history with the saved queue. Every test installs Host
 * first. Repository calls that touch Room go through bg, which runs them on a fresh single-thread
 * executor and blocks for the result, while UI steps idle the main looper or poll with await. Each
 * UI step is checked against what PlaylistRepository then reads back, so results are proved by
 * what was stored rather than by what is shown.
 */
package yyzd.musicplayer

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.db.room.PlaylistRepository
import app.db.room.SongFavoriteToggle
import app.player.PlayerHolder
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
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
import yyzd.musicplayer.db.room.AppDatabase
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.activity.CustomSortActivity
import yyzd.musicplayer.ui.activity.MainActivity
import yyzd.musicplayer.ui.activity.PlayerActivity
import yyzd.musicplayer.ui.activity.SettingActivity
import yyzd.musicplayer.ui.fragment.PlayListFragment
import yyzd.musicplayer.util.MusicLibrary
import java.io.File
import java.time.Duration

/** Jobs D1-D7: the database, the playlist tab and its dialogs, favourites, custom sort, M3U import and export. */
@RunWith(RobolectricTestRunner::class)
class PlaylistTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Fetched on each use, so after the migration test clears the singleton the next access gets a
     * new repository.
     */
    private val repo get() = PlaylistRepository.getInstance()

    @Before
    fun host() = Host.install()

    private fun idle(millis: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))


    /**
     * Only a dialog still showing counts, so a prompt just dismissed is never taken for the next
     * one; the result is that dialog's edit field.
     */
    private fun field() = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { edit(it) } }

    /** Taps the text in the latest dialog, once a dialog shows it. */
    private fun tapDialog(text: String) = tap(await { inDialog(text) }.rootView, text)

    /** Database work runs off the main thread, as Room wants. */
    private fun <T> bg(work: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get()

    /**
     * Returns null when no playlist has the name, which the delete check waits for.
     */
    private fun playlist(name: String) = bg { repo.loadPlaylists().blockingGet().firstOrNull { it.name == name } }

    @Test
    fun version3DatabaseMigratesToFiveWithItsRows() {
        // The app opened its database at start: a device that kept a version-3 file instead.
        fun reopen() {
            // Closes the open database and clears the static instance fields of AppDatabase and
            // PlaylistRepository by reflection, so the next getInstance opens the file again and
            // Room checks its version.
            AppDatabase.getInstance(app).close()
            for (c in listOf(AppDatabase::class.java, PlaylistRepository::class.java))
                c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        Host.song("Alpha", "Ann", "One")
        // Exactly one seeded .wav song must exist; single throws otherwise.
        val song = MusicLibrary.querySongs("_data like ?", arrayOf("%.wav")).single()
        // The file is written aside and put in place at once.
        val v3 = File(app.cacheDir, "v3.db")
        SQLiteDatabase.openOrCreateDatabase(v3, null).use { db ->
            db.execSQL("CREATE TABLE PlayList (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, audioIds TEXT NOT NULL, date INTEGER NOT NULL)")
            db.execSQL("CREATE UNIQUE INDEX index_PlayList_name ON PlayList (name)")
            db.execSQL("CREATE TABLE PlayQueue (audio_id INTEGER NOT NULL, title TEXT NOT NULL, data TEXT NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            db.execSQL("CREATE UNIQUE INDEX index_PlayQueue_audio_id ON PlayQueue (audio_id)")
            db.execSQL("CREATE TABLE History (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, audio_id INTEGER NOT NULL, play_count INTEGER NOT NULL, last_play INTEGER NOT NULL)")
            // audioIds is held as the text '[3,7]' and must come back after migration as the ids 3
            // and 7.
            db.execSQL("INSERT INTO PlayList (name, audioIds, date) VALUES ('Old', '[3,7]', 1)")
            db.execSQL("INSERT INTO PlayQueue (audio_id, title, data) VALUES (?, ?, ?)", arrayOf(song.id, song.title, song.data))
            // Setting version writes SQLite's user_version, which Room compares with its own
            // version to choose the migrations to run.
            db.version = 3
        }
        // The service's queue restore (at its start) has opened the database and read it before the file is swapped: the swap
        // waits for it and for the queue keys it then reads, else a late read reopens the old database beside the new file.
        val restoring = MusicService::class.java.getDeclaredField("restoring").apply { isAccessible = true }
        // Reads the private restoring Disposable and polls until it is disposed, so the queue
        // restore is over before the file is swapped.
        await { (restoring.get(Host.service.get()) as Disposable).isDisposed.takeIf { it } }
        repo.executor.submit { }.get()
        // The first reset drops the instance the app had open; the second drops any instance made
        // while the file was swapped, so the next read opens the version-3 file.
        reopen()
        app.deleteDatabase(AppDatabase.NAME)
        // renameTo needs the databases directory to exist, so mkdirs creates it first; renameTo
        // returns false on failure, which the assert catches.
        assertTrue(v3.renameTo(app.getDatabasePath(AppDatabase.NAME).apply { parentFile!!.mkdirs() }))
        reopen()
        // This first read after reopening is where the migration to version 5 runs.
        assertEquals(listOf(3L, 7L), playlist("Old")!!.audioIds.toList())
        bg {
            assertEquals(song.id, repo.database.getPlayQueueDao().queryAll().single().audioId)
            val db = repo.database.openHelper.readableDatabase
            assertEquals(5, db.version)
            // The queries are only compiled and closed: they fail unless PlayQueue gained account
            // and pwd and a WebDav table with alias exists.
            db.query("SELECT account, pwd FROM PlayQueue").close()
            db.query("SELECT alias FROM WebDav").close()
        }
    }

    @Test
    fun playlistTabCreatesFillsRenamesAndDeletesPlaylists() {
        Host.song("Alpha", "Ann", "One"); Host.song("Beta", "Bob", "Two")
        // setup creates, starts and resumes the activity; idle(1000) lets its song list load
        // before it is tapped.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1000)
        val screen = main.window.decorView
        tap(screen, "Alpha")
        await { if (PlayerHolder.service?.playing == true) true else null }
        tap(screen, "Playlists")
        tap(screen, "New playlist")
        field().setText("Road")
        tapDialog(app.getString(R.string.create))
        await { find(screen, "Road") }

        // The now-playing screen's more menu adds the song shown to a playlist picked, then to a new one.
        main.findViewById<View>(R.id.bottom_action_bar)!!.performClick()
        // PlayerActivity is started with the intent the bar click recorded.
        val player = start(PlayerActivity::class.java, opened())
        // The songs are short and play on: the one shown when the menu opens is the one added.
        fun addToPlaylist(): List<Long> {
            val shown = listOf(player.song.id)
            player.findViewById<View>(R.id.more_setting)!!.performClick()
            val menu = list(shadowOf(app).latestPopupWindow.contentView)!!
            // The entry is found by its text, not its position in the menu.
            val at = (0 until menu.count).first { menu.getItemAtPosition(it).toString() == app.getString(R.string.add_to_playlist_title) }
            menu.performItemClick(null, at, menu.getItemIdAtPosition(at))
            idle()
            return shown
        }
        val ids = addToPlaylist()
        tapDialog("Road")
        // Polls until Road holds at least one id, then expects exactly the song that was shown.
        assertEquals(ids, await { playlist("Road")?.audioIds?.toList()?.takeIf { it.isNotEmpty() } })
        // The tab's card for Road shows the formatted one-song count once the list refreshes.
        await { find(screen, app.getString(R.string.song_count, 1)) }
        val solo = addToPlaylist()
        tapDialog(app.getString(R.string.new_playlist_title))
        field().setText("Solo")
        tapDialog(app.getString(R.string.create))
        assertEquals(solo, await { playlist("Solo")?.audioIds?.toList()?.takeIf { it.isNotEmpty() } })

        // Climbs from the title to its first long-clickable ancestor, the row whose long press
        // opens the playlist menu.
        await { find(screen, "Road") }!!.let { var v = it; while (!v.isLongClickable) v = v.parent as View; v.performLongClick() }
        idle()
        tapDialog(app.getString(R.string.playlist_rename))
        field().setText("Trip")
        tapDialog(app.getString(R.string.confirm))
        await { find(screen, "Trip") }
        // Renaming keeps the song ids of the playlist.
        assertEquals(ids, playlist("Trip")!!.audioIds.toList())

        await { find(screen, "Trip") }!!.let { var v = it; while (!v.isLongClickable) v = v.parent as View; v.performLongClick() }
        idle()
        tapDialog(app.getString(R.string.playlist_delete))
        tapDialog(app.getString(R.string.confirm))
        // The playlist must be gone from both the database and the tab.
        await { if (playlist("Trip") == null) Unit else null }
        await { if (find(screen, "Trip") == null) Unit else null }
    }

    @Test
    fun favouriteToggleAddsAndRemovesTheSongAndTheCardCountsIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1000)
        tap(main.window.decorView, "Playlists")
        // The default playlist is the favourites list, named AppDatabase.FAVOURITES.
        val favourites = bg { repo.getPlaylistById(repo.defaultPlaylistId).blockingGet() as yyzd.musicplayer.db.room.model.PlayList }
        assertEquals(AppDatabase.FAVOURITES, favourites.name)
        // The argument is the song's current favourite state: false adds id 42, true removes it.
        bg { (SongFavoriteToggle(repo, 42L).invoke(false) as Single<*>).blockingGet() }
        assertEquals(setOf(42L), playlist(AppDatabase.FAVOURITES)!!.audioIds)
        await { main.window.decorView.findViewById<TextView>(R.id.tv_favorite_songs_count)?.takeIf { it.text.toString() == "1首" } }
        bg { (SongFavoriteToggle(repo, 42L).invoke(true) as Single<*>).blockingGet() }
        assertTrue(playlist(AppDatabase.FAVOURITES)!!.audioIds.isEmpty())
        // However often the tab has loaded again, one history collector keeps the card counts.
        val page = main.supportFragmentManager.fragments.first { it is PlayListFragment }
        // Counts the child jobs of the fragment's lifecycle scope; a second child would mean a
        // reload started another collector while the first still runs.
        await { page.lifecycleScope.coroutineContext[Job]!!.children.count().takeIf { it == 1 } }
    }

    @Test
    fun customSortSavesTheShownOrder() {
        Host.song("Alpha", "Ann", "One"); Host.song("Beta", "Bob", "Two")
        // Sorted by title_key, so Alpha comes before Beta; the screen is handed the reverse, Beta
        // then Alpha.
        val songs = MusicLibrary.querySongs("_data like ?", arrayOf("%.wav"), "title_key")
        bg { repo.insertPlayList("Mix").blockingGet(); repo.addToPlaylist(songs, "Mix").blockingGet() }
        val intent = Intent(app, CustomSortActivity::class.java)
            .putExtra(CustomSortActivity.EXTRA_PLAYLIST, playlist("Mix"))
            .putExtra(CustomSortActivity.EXTRA_SONGS, ArrayList(songs.reversed()))
        val sort = Robolectric.buildActivity(CustomSortActivity::class.java, intent).setup().get()
        sort.binding.saveButton.performClick()
        await { if (sort.isFinishing) Unit else null }
        // Saving stores the order the screen shows, so the ids come back reversed from insertion
        // order.
        assertEquals(songs.reversed().map { it.id }, playlist("Mix")!!.audioIds.toList())
        @Suppress("UNCHECKED_CAST")
        val shown = bg { repo.savePlaylist(app, playlist("Mix")!!, false).blockingGet() } as List<Song>
        assertEquals(songs.reversed().map { it.id }, shown.map { it.id })
    }

    @Test
    fun m3uImportsIntoAPlaylistAndExportsThroughThePicker() {
        val a = Host.song("Alpha", "Ann", "One"); val b = Host.song("Beta", "Bob", "Two")
        // The file lists Beta before Alpha with one EXTINF line; the import must keep that order.
        val m3u = File(app.cacheDir, "road.m3u").apply { writeText("#EXTM3U\n#EXTINF:3,Bob - Beta\n${b.path}\n${a.path}\n") }
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        tap(setting.window.decorView, app.getString(R.string.st_import))
        tapDialog(app.getString(R.string.st_import_m3u))
        val open = shadowOf(setting).nextStartedActivityForResult.intent
        // The picker's result is delivered directly, carrying a file Uri for the M3U.
        shadowOf(setting).receiveResult(open, Activity.RESULT_OK, Intent().setData(Uri.fromFile(m3u)))
        tapDialog(app.getString(R.string.newplaylist))
        field().setText("Road")
        tapDialog(app.getString(R.string.import_playlist_confirm))
        val ids = await { playlist("Road")?.audioIds?.toList()?.takeIf { it.size == 2 } }
        // Maps each stored id back to its file path, checking both the songs and their order.
        assertEquals(listOf(b.path, a.path), ids.map { id -> MusicLibrary.querySongs("_id = ?", arrayOf(id.toString())).single().data })
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Imported 2 songs into Road" } }

        val out = File(app.cacheDir, "out.m3u")
        tap(setting.window.decorView, app.getString(R.string.st_export))
        tapDialog("Road")
        val picker = shadowOf(setting).nextStartedActivityForResult.intent
        // Export asks for a target through ACTION_CREATE_DOCUMENT; the result points it at
        // out.m3u.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        shadowOf(setting).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(out)))
        // Polls until the file exists and contains Alpha's path, which is written after Beta's.
        val text = await { out.takeIf { it.isFile && it.readText().contains(a.path) }?.readText() }
        assertTrue(text.startsWith("#EXTM3U"))
        assertTrue(text.indexOf(b.path) < text.indexOf(a.path))
    }

    @Test
    fun historyCountsPlaysAndTheQueueIsSavedAndRestored() {
        Host.song("Alpha", "Ann", "One"); Host.song("Beta", "Bob", "Two")
        val songs = MusicLibrary.querySongs("_data like ?", arrayOf("%.wav"), "title_key")
        // Two history updates for one song must raise a single row's play count to 2.
        repeat(2) { bg { repo.updateHistory(songs[0]).blockingGet() } }
        assertEquals(2, bg { repo.database.getHistoryDao().findByAudioId(songs[0].id).playCount })
        // Saving the same queue twice must leave one row per song, in the order given.
        repeat(2) { bg { repo.convertSongsToIds(songs).blockingGet() } }
        assertEquals(songs.map { it.id }, bg { repo.database.getPlayQueueDao().queryAll().map { it.audioId } })
        @Suppress("UNCHECKED_CAST")
        val restored = bg { repo.loadPlaylistsWithSongs().blockingGet() } as List<Song>
        assertEquals(songs.map { it.id }, restored.map { it.id })
    }
}

/*
 * Checks the settings screens under Robolectric: a row opens a dialog, a pick in it is stored in
 * the Setting prefs and applied to the running library, theme or locale, and the screen shows the
 * new value. Before each test Host is installed and MusicLibrary.filterSize is reset to 0. Small
 * helpers take the latest dialog, search a view tree for the first view of a type, and click a
 * list row in the dialog by position.
 */
package yyzd.musicplayer

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import app.player.PlayerHolder
import app.util2.CommonUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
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
import theme.ThemeStore
import yyzd.musicplayer.ui.activity.MainActivity
import yyzd.musicplayer.ui.activity.PlayerSettingActivity
import yyzd.musicplayer.ui.activity.SettingActivity
import yyzd.musicplayer.ui.dialog.FilterSizeDialog
import yyzd.musicplayer.ui.dialog.color.ColorChooserDialog
import yyzd.musicplayer.util.MusicLibrary
import java.time.Duration

/** Jobs E1-E5: the settings screens and their dialogs. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before
    fun host() {
        Host.install()
        // filterSize is shared static state that several tests set, so it is reset here to keep
        // one test's minimum out of the next.
        MusicLibrary.filterSize = 0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    private fun dialog(): android.app.Dialog = ShadowDialog.getLatestDialog()

    /**
     * Depth-first in child order: the view itself if it has the type, else the first match among
     * its descendants, or null.
     */
    private fun <T : View> first(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) first(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** The user taps row [position] of the list in the dialog on screen. */
    private fun pickRow(position: Int) {
        // Only the position is meaningful here; the click passes no view and id 0.
        list(dialog().window!!.decorView)!!.performItemClick(null, position, 0)
        idle()
    }

    @Test
    fun scanSizeRowStoresTheMinimumAndShowsIt() {
        val activity = settings()
        // The status-bar spacer has height 0 on this screen.
        assertEquals(0, activity.findViewById<View>(R.id.status_bar_view)!!.height)
        activity.binding.linearLayout15.performClick()
        // Row 2 is the 1 MB choice: 1048576 bytes is 1024 × 1024.
        pickRow(2)
        assertEquals(1048576, MusicLibrary.filterSize)
        assertEquals(1048576, CommonUtils.getIntPref(activity, "Setting", "scan_size", 0))
        assertEquals("1 MB", activity.binding.textView13.text.toString())
    }

    @Test
    fun languageRowStoresTheChoiceAndRestartsTheApp() {
        val activity = settings()
        activity.binding.linearLayout13.performClick()
        // Row 1 stores language 1, the app's resources switch at once, and MainActivity is
        // restarted with FLAG_ACTIVITY_CLEAR_TASK to replace the task.
        pickRow(1)
        assertEquals(1, CommonUtils.getIntPref(activity, "Setting", "language", 0))
        assertEquals("设置", activity.applicationContext.getString(R.string.mine_settings))
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // Only that flag bit is tested; other flags may be set too.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun storedLanguageIsUsedByTheScreensOfANewStart() {
        // The language is stored before MainActivity is built, so its tabs are labelled from the
        // first layout.
        CommonUtils.putInt(RuntimeEnvironment.getApplication(), 1, "Setting", "language")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val tabs = main.findViewById<TabLayout>(R.id.main_tabs)!!
        assertEquals("歌曲", tabs.getTabAt(0)!!.text.toString())
    }

    @Test
    fun colourChooserSavesATappedShadeAndATypedHexColour() {
        val activity = settings()
        activity.binding.linearLayout16.performClick()
        idle()
        val chooser = dialog() as MaterialDialog
        val grid = first(chooser.window!!.decorView, GridView::class.java)!!
        // getView builds a fresh cell on each call; clicking cell 4 and then cell 2 selects
        // subColors[4][2].
        grid.adapter.getView(4, null, grid).performClick()
        grid.adapter.getView(2, null, grid).performClick()
        val fragment = activity.supportFragmentManager.findFragmentByTag(ColorChooserDialog.TAG) as ColorChooserDialog
        tap(chooser.window!!.decorView, "Select")
        // The accent is stored fully opaque: OR with 0xFF000000 sets the alpha byte.
        assertEquals(fragment.subColors[4][2] or 0xFF000000.toInt(), ThemeStore.accentColor())

        activity.binding.linearLayout16.performClick()
        idle()
        val custom = dialog() as MaterialDialog
        // Custom switches the same dialog to a hex field instead of closing it; 123456 with full
        // alpha becomes 0xFF123456, and Select then dismisses it.
        tap(custom.window!!.decorView, "Custom")
        assertTrue(custom.isShowing)
        val hex = edit(custom.window!!.decorView)!!
        assertTrue(hex.isShown)
        hex.setText("123456")
        tap(custom.window!!.decorView, "Select")
        assertEquals(0xFF123456.toInt(), ThemeStore.accentColor())
        assertFalse(custom.isShowing)
    }

    @Test
    fun sizeFilterDialogSetsTheLibraryMinimumAndReopensOnIt() {
        val activity = Robolectric.buildActivity(PlayerSettingActivity::class.java).setup().get()
        activity.binding.rlLibrarySize.performClick()
        idle()
        val filter = dialog() as FilterSizeDialog
        tap(filter.window!!.decorView, "1 MB")
        filter.viewbinding.confirmButton.performClick()
        idle()
        assertEquals(1048576, MusicLibrary.filterSize)
        // The pref keeps the row index, 2, while the library minimum gets the byte value 1048576.
        assertEquals(2, CommonUtils.getIntPref(activity, "Setting", "filter_size", 0))
        activity.binding.rlLibrarySize.performClick()
        idle()
        // Reopening preselects row 2 from the stored index.
        assertEquals(2, (dialog() as FilterSizeDialog).adapter!!.selectedPosition)
        // A freshly built settings screen shows the same minimum.
        assertEquals("1 MB", settings().binding.textView13.text.toString())
    }

    @Test
    fun playerSwitchesStoreTheirPrefsAndTheGatedRowTogglesAfterTheAdPath() {
        // A song whose file is named otherwise than its title tag.
        val song = Host.song("Gamma", "Cid", "Third")
        // After the rename the file name differs from the title tag, so the two title modes give
        // different titles.
        song.renameTo(java.io.File(song.parentFile, "01 morning.wav"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await { find(main.window.decorView, "Gamma") }
        tap(main.window.decorView, "Gamma")
        await { if (PlayerHolder.service?.playing == true) true else null }
        val activity = Robolectric.buildActivity(PlayerSettingActivity::class.java).setup().get()
        // By default titles come from the tag.
        assertEquals(listOf("Gamma"), MusicLibrary.getAllSongs().map { it.title })
        activity.binding.sbShowDisplayname.setChecked(true)
        idle()
        assertTrue(CommonUtils.getBooleanPref(activity, "Setting", "show_displayname", false))
        // With show_displayname on, the title is the file name without its extension.
        assertEquals(listOf("01 morning"), MusicLibrary.getAllSongs().map { it.title })
        // The playing song, already queued, is shown by its file name too.
        assertEquals("01 morning", PlayerHolder.getCurrentSong().title)
        activity.binding.sbShake.setChecked(true)
        idle()
        assertTrue(CommonUtils.getBooleanPref(activity, "Setting", "shake", false))
        // Clicking the row toggles its switch and the force_sort pref together.
        activity.binding.rlForceSort.performClick()
        idle()
        assertTrue(activity.binding.sbForceSort.isChecked)
        assertTrue(CommonUtils.getBooleanPref(activity, "Setting", "force_sort", false))
    }

    @Test
    fun manualFolderScanAddsTheFolderSongsAndRemembersTheFolder() {
        val song = Host.song("Lost", "Ben", "B")
        val activity = settings()
        activity.binding.relativeLayout18.performClick()
        idle()
        val chooser = dialog()
        val list = list(chooser.window!!.decorView)!!
        // The Music folder is found by its label in the chooser's list, not by position.
        val music = (0 until list.adapter.count).first { list.adapter.getItem(it) == "Music" }
        list.performItemClick(null, music, 0)
        idle()
        tap(chooser.window!!.decorView, "ADD")
        assertEquals(activity.getString(R.string.scan_complete), await { ShadowToast.getTextOfLatestToast() })
        // The stored folder string must name Music.
        assertTrue(CommonUtils.getStringPref(activity, "Setting", "", "manual_scan_folder")!!.contains("Music"))
        // The scan must have put exactly one MediaStore row for the song's path.
        activity.contentResolver.query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
            "_data=?", arrayOf(song.absolutePath), null)!!.use { assertEquals(1, it.count) }
    }
}

/*
 * Shows and edits the app's settings: each row opens a dialog or a screen, and each row's label is
 * read back from the "Setting" preferences. The preference listener registered in onCreate reruns
 * showValues whenever a dialog writes a value, and onResume does the same after the user returns
 * from other screens. Playlist import and export, and the folder picked for the blacklist, come
 * back through onActivityResult under request codes 258, 259 and 260. Every Rx job is added to
 * importResults, and onDestroy disposes of it when it unregisters the listener.
 */
package yyzd.musicplayer.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.View
import app.db.room.PlaylistExportSource
import app.db.room.PlaylistRepository
import app.dialogs.FolderPicker
import app.player.EqualizerHelper
import app.util2.CommonUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.AppHelpers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import logging.AppLogger
import picker.BackgroundPicker
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.databinding.ActivitySettingBinding
import yyzd.musicplayer.db.room.model.PlayList
import yyzd.musicplayer.ui.activity.base.BaseMusicActivity
import yyzd.musicplayer.util.MusicLibrary
import yyzd.musicplayer.util.ToastUtils

/**
 * Settings: playlist import and export, the folder blacklist, covers, the now-playing screen,
 * theme, language, lock screen, scan size, caches, and the way to the equalizer, player settings,
 * About and Feedback. Each row opens a dialog whose callbacks (SettingDialogHandler,
 * SettingChangeListener, SettingDialogCallback, SettingCallback, PlaylistImportDialog) do the work.
 */
class SettingActivity : BaseMusicActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The name this screen reports as to the base activity.
     */
    override val pageName = "PAGE_SETTINGS"

    /**
     * Set at the start of onCreate; every row and label below goes through it.
     */
    lateinit var binding: ActivitySettingBinding

    var coverSettingChanged = false
    var themeChanged = false
    var folderChosen = false

    /** Running imports and exports; disposed with the screen. */
    val importResults = CompositeDisposable()
    /**
     * This is the same CompositeDisposable as importResults, so a job added through either one is
     * disposed with the screen.
     */
    val blacklistAdapter: CompositeDisposable
        get() = importResults

    /**
     * Read fresh on each access from the "Setting" file; a missing set gives an empty one.
     */
    val blacklist: Set<String>
        get() = getSharedPreferences("Setting", Context.MODE_PRIVATE).getStringSet("blacklist", emptySet()) ?: emptySet()

    /** Minimum song sizes in bytes; the index is the scan-size dialog's position. */
    val scanSizes = intArrayOf(0, 512000, 1048576, 2097152, 5242880)

    /**
     * Read when request 259 returns; if it is still null, the picked file is ignored.
     */
    var exportPlaylistName: String? = null

    /**
     * The binding must exist before showValues fills the labels, and the listener is registered
     * only after that first fill.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar views are looked up by id and may be missing, in which case they are
        // skipped.
        findViewById<android.widget.TextView>(R.id.toolbar_title)?.setText(R.string.mine_settings)
        findViewById<View>(R.id.iv_back)?.setOnClickListener { finish() }
        showValues()
        getSharedPreferences("Setting", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this)

        // The dialog rows share SettingDialogHandler, and the number tells the handler which row
        // picked: 0 import, 1 auto download, 2 blacklist entry, 3 notification color, 4 language,
        // 5 headset, 6 lock screen, 8 export, 9 clear covers, 10 blacklist buttons, 11 scan size
        // and clear cache.
        binding.linearLayout3.setOnClickListener { list(R.string.st_auto_download, autoDownloadLabels(), SettingDialogHandler(this, 1)) }
        binding.linearLayout4.setOnClickListener {
            list(R.string.st_import, listOf(getString(R.string.st_import_m3u), getString(R.string.st_import_system)), SettingDialogHandler(this, 0))
        }
        binding.linearLayout5.setOnClickListener { exportPlaylist() }
        binding.linearLayout6.setOnClickListener {
            val handler = SettingDialogHandler(this, 10)
            // One mode 10 handler gets all three buttons: add, cancel and clear.
            AppHelpers.createDialog(this).title(R.string.st_blacklist).content(R.string.st_blacklist_tip)
                .positiveText(R.string.st_blacklist_add).negativeText(R.string.action_cancel)
                .neutralText(R.string.clear_blacklist_title)
                .onPositive(handler).onNegative(handler).onNeutral(handler).show()
        }
        binding.linearLayout7.setOnClickListener {
            single(R.string.st_cover_source, listOf(getString(R.string.cover_source_web), getString(R.string.cover_source_database)),
                pref("album_cover_download_source", 0)) { SettingChangeListener(it, this, 0) }
        }
        binding.linearLayout8.setOnClickListener {
            single(R.string.st_bottom_player, resources.getStringArray(R.array.st_bottom_player_items).toList(),
                pref("bottom_of_now_playing_screen", 2)) { SettingChangeListener(it, this, 1) }
        }
        binding.linearLayout9.setOnClickListener {
            // The stored theme string maps to a dialog position: "always_off" is 0, "always_on" is
            // 1, and any other value, the default included, is 2.
            val current = when (CommonUtils.getStringPref(this, "Setting", "follow_system", "dark_theme")) {
                "always_off" -> 0
                "always_on" -> 1
                else -> 2
            }
            single(R.string.st_dark_theme, resources.getStringArray(R.array.st_dark_theme_items).toList(), current) {
                SettingChangeListener(it, this, 2)
            }
        }
        binding.linearLayout10.setOnClickListener {
            single(R.string.st_player_background, resources.getStringArray(R.array.st_player_background_items).toList(),
                pref("player_background", 1)) { SettingChangeListener(it, this, 3) }
        }
        binding.linearLayout11.setOnClickListener {
            single(R.string.st_lockscreen, listOf(getString(R.string.lockscreen_app), getString(R.string.lockscreen_system),
                getString(R.string.lockscreen_off)), pref("lockScreen", 0), SettingDialogHandler(this, 6))
        }
        binding.linearLayout12.setOnClickListener {
            // A stored true (also the default) checks the first item, and false checks the second.
            val current = if (CommonUtils.getBooleanPref(this, "Setting", "notify_system_color", true)) 0 else 1
            single(R.string.st_notify_color, resources.getStringArray(R.array.st_notify_color_items).toList(), current,
                SettingDialogHandler(this, 3))
        }
        binding.linearLayout13.setOnClickListener {
            single(R.string.st_language, resources.getStringArray(R.array.st_language_items).toList(), pref("language", 0),
                SettingDialogHandler(this, 4))
        }
        binding.linearLayout14.setOnClickListener {
            single(R.string.st_headset, resources.getStringArray(R.array.st_headset_items).toList(),
                pref("auto_play_headset_plug_in", 2), SettingDialogHandler(this, 5))
        }
        binding.linearLayout15.setOnClickListener {
            single(R.string.st_scan_size, resources.getStringArray(R.array.st_scan_size_items).toList(),
                scanSizes.indexOf(MusicLibrary.filterSize).coerceAtLeast(0), SettingDialogHandler(this, 11))
        }
        binding.linearLayout16.setOnClickListener {
            yyzd.musicplayer.ui.dialog.color.ColorChooserDialog.show(this)
        }
        binding.linearLayout17.setOnClickListener {
            val dirs = blacklist.toList()
            // With no folders blacklisted, only a toast is shown and no dialog opens.
            if (dirs.isEmpty()) ToastUtils.show(this, R.string.st_blacklist_empty)
            else list(R.string.st_blacklist_list, dirs, SettingDialogHandler(this, 2))
        }

        // The saved state is set before the listener is attached, so loading it doesn't write it
        // back.
        binding.switchCompat1.isChecked = CommonUtils.getBooleanPref(this, "Setting", "key_screen_always_on", false)
        binding.switchCompat1.setOnCheckedChangeListener { _, checked ->
            CommonUtils.putBoolean(this, "Setting", "key_screen_always_on", checked)
        }
        // Tapping anywhere on the row flips the switch, which fires the listener above and saves
        // the new state.
        binding.relativeLayout1.setOnClickListener { binding.switchCompat1.toggle() }

        binding.relativeLayout14.setOnClickListener {
            AppHelpers.createDialog(this).title(R.string.clear_cover_title).positiveText(R.string.action_confirm)
                .negativeText(R.string.action_cancel).onPositive(SettingDialogHandler(this, 9)).show()
        }
        binding.relativeLayout15.setOnClickListener {
            AppHelpers.createDialog(this).title(R.string.st_clear_cache).positiveText(R.string.action_confirm)
                .negativeText(R.string.action_cancel).onPositive(SettingDialogHandler(this, 11)).show()
        }
        binding.relativeLayout16.setOnClickListener { EqualizerHelper.openEqualizerPanel(this) }
        binding.relativeLayout17.setOnClickListener { startActivity(Intent(this, PlayerSettingActivity::class.java)) }
        // The picked folder comes back through ActivityCallbacks in mode 9.
        binding.relativeLayout18.setOnClickListener { FolderPicker(this, ActivityCallbacks(this, 9)).showFolderChooser() }
        binding.relativeLayout19.setOnClickListener { startActivity(Intent(this, AboutActivity::class.java)) }
        binding.relativeLayout20.setOnClickListener { startActivity(Intent(this, FeedbackActivity::class.java)) }
    }

    /**
     * Reads an int from the "Setting" file, with def when the key is absent.
     */
    private fun pref(key: String, def: Int) = CommonUtils.getIntPref(this, "Setting", key, def)

    private fun autoDownloadLabels() =
        listOf(getString(R.string.auto_download_always), getString(R.string.auto_download_wifi), getString(R.string.auto_download_never))

    /** A plain list; a tap goes to [callback]. */
    private fun list(title: Int, items: List<String>, callback: MaterialDialog.ListCallback) {
        // The callback receives the tapped position and text.
        AppHelpers.createDialog(this).title(title).items(items).itemsCallback(callback).show()
    }

    /** A single-choice list with [current] checked; the pick goes to [callback]. */
    private fun single(title: Int, items: List<String>, current: Int, callback: MaterialDialog.ListCallback) {
        // The pick is passed on to the row's callback, and returning true lets the dialog check
        // it.
        AppHelpers.createDialog(this).title(title).items(items)
            .itemsCallbackSingleChoice(current) { dialog, view, which, text ->
                callback.onSelection(dialog, view, which, text)
                true
            }.show()
    }

    /**
     * The factory gets the position checked when the dialog opens, not the later pick; the pick
     * still arrives through onSelection.
     */
    private fun single(title: Int, items: List<String>, current: Int, make: (Int) -> MaterialDialog.ListCallback) =
        single(title, items, current, make(current))

    /** The current value of each row. */
    fun showValues() {
        binding.textView1.text = CommonUtils.getStringPref(this, "Setting", getString(R.string.auto_download_always), "auto_download_album_cover")
        binding.textView2.setText(R.string.st_import_tip)
        binding.textView3.setText(R.string.st_export_tip)
        binding.textView4.setText(R.string.st_blacklist_tip)
        binding.textView5.setText(if (pref("album_cover_download_source", 0) == 0) R.string.cover_source_web else R.string.cover_source_database)
        // getOrElse leaves the label blank when the stored index is outside the array.
        binding.textView6.text = resources.getStringArray(R.array.st_bottom_player_items).getOrElse(pref("bottom_of_now_playing_screen", 2)) { "" }
        binding.textView7.text = resources.getStringArray(R.array.st_dark_theme_items)[
            when (CommonUtils.getStringPref(this, "Setting", "follow_system", "dark_theme")) {
                "always_off" -> 0
                "always_on" -> 1
                else -> 2
            }]
        updatePlayerBackground()
        binding.textView9.setText(
            when (pref("lockScreen", 0)) {
                0 -> R.string.lockscreen_app
                1 -> R.string.lockscreen_system
                else -> R.string.lockscreen_off
            }
        )
        binding.textView10.text = resources.getStringArray(R.array.st_notify_color_items)[
            if (CommonUtils.getBooleanPref(this, "Setting", "notify_system_color", true)) 0 else 1]
        binding.textView11.text = resources.getStringArray(R.array.st_language_items).getOrElse(pref("language", 0)) { "" }
        binding.textView12.text = resources.getStringArray(R.array.st_headset_items).getOrElse(pref("auto_play_headset_plug_in", 2)) { "" }
        // The stored byte size is looked up in scanSizes, and a size not in the table shows the
        // first label.
        binding.textView13.text = resources.getStringArray(R.array.st_scan_size_items)
            .getOrElse(scanSizes.indexOf(pref("scan_size", 0)).coerceAtLeast(0)) { "" }
        binding.textView14.setText(R.string.st_theme_color_tip)
        binding.textView15.text = blacklist.size.toString()
        // If the package info can't be read, the label is left empty.
        binding.textView16.text = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
    }

    fun updatePlayerBackground() {
        // Position 1 is used when no background has been stored yet.
        binding.textView8.text = resources.getStringArray(R.array.st_player_background_items).getOrElse(pref("player_background", 1)) { "" }
    }

    /** Pick a playlist, then a file to write it to (request 259). */
    private fun exportPlaylist() {
        // The playlists are loaded on io and shown on the main thread; a playlist tapped in the
        // mode 8 handler leads on to the file picker.
        importResults.add(
            PlaylistRepository.getInstance().loadPlaylists()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ lists ->
                    if (lists.isEmpty()) ToastUtils.show(this, R.string.st_no_playlists)
                    else list(R.string.st_export, lists.map(PlayList::name), SettingDialogHandler(this, 8))
                }, { AppLogger.error(it) })
        )
    }

    /**
     * Handles the results of the system pickers this screen started, told apart by request code.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or one with no data ends here for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            258 -> {
                // Takes the single returned Uri, or failing that the first item of a multi-pick;
                // with neither, nothing is imported.
                val uri = data.data ?: data.clipData?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.uri ?: return
                // The current playlists are loaded first, and SettingCallback gets them with the
                // file to import in mode 1.
                importResults.add(
                    PlaylistRepository.getInstance().loadPlaylists()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ lists -> SettingCallback(this, uri, 1).invoke(lists) }, { AppLogger.error(it) })
                )
            }
            259 -> {
                val uri = data.data ?: return
                val name = exportPlaylistName ?: return
                importResults.add(
                    Single.fromCallable {
                        // Runs on io, so blocking here is allowed; if no playlist has that name,
                        // first throws and the failure toast is shown.
                        val playList = PlaylistRepository.getInstance().loadPlaylists().blockingGet().first { it.name == name }
                        @Suppress("UNCHECKED_CAST")
                        BackgroundTaskCallable(0, ArrayList(playList.audioIds), null).call() as List<Song>
                    }.flatMapCompletable { songs -> Completable.wrap(PlaylistExportSource(this, uri, songs)) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ ToastUtils.show(this, getString(R.string.st_export_done, name)) }, {
                            AppLogger.error(it)
                            ToastUtils.show(this, getString(R.string.setting_import_failed, it.message ?: ""))
                        })
                )
            }
            260 -> {
                val tree = data.data ?: return
                try {
                    // Keeps read access across restarts; if the grant can't be persisted, the path
                    // is still stored.
                    contentResolver.takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (e: SecurityException) {
                }
                val path = treeToPath(tree) ?: return
                // A new set is built because the one SharedPreferences returns must not be
                // changed; the copy keeps order and drops a path that is already listed.
                val set = LinkedHashSet(blacklist)
                set.add(path)
                CommonUtils.putStringSetPref(this, "blacklist", set)
                // Tells observers of the audio media Uri that the library view changed, so lists
                // that follow it load again.
                contentResolver.notifyChange(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null)
            }
            BackgroundPicker.REQUEST_CODE -> {
                val uri = data.data ?: return
                try {
                    contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (e: SecurityException) {
                }
                // The image Uri is stored as text, for the player screen to read.
                CommonUtils.putStringPref(this, "Setting", "player_background_image", uri.toString())
            }
        }
    }

    /** "primary:Music/Old" of a tree Uri becomes /storage/emulated/0/Music/Old. */
    private fun treeToPath(tree: Uri): String? {
        // A Uri that isn't a document tree makes getTreeDocumentId throw, and its plain path,
        // possibly null, is used instead.
        val id = try {
            DocumentsContract.getTreeDocumentId(tree)
        } catch (e: Exception) {
            return tree.path
        }
        val volume = id.substringBefore(':')
        val rel = id.substringAfter(':', "")
        // A volume other than primary goes under /storage, so "SDCARD:Music" becomes
        // /storage/SDCARD/Music.
        val base = if (volume.equals("primary", true)) android.os.Environment.getExternalStorageDirectory().path else "/storage/$volume"
        // An id with no colon, such as "primary", yields the volume root with no subfolder.
        return if (rel.isEmpty()) base else "$base/$rel"
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the labels after screens such as player settings, which may have changed
        // values.
        showValues()
    }

    /** A dialog changed a stored setting (the scan size, the blacklist...): the rows read it again. */
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) = showValues()

    /**
     * Unregisters the listener and disposes running imports and exports, so no callback reaches a
     * destroyed screen.
     */
    override fun onDestroy() {
        getSharedPreferences("Setting", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this)
        importResults.dispose()
        super.onDestroy()
    }
}

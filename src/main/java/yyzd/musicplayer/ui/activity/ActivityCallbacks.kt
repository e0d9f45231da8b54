/*
 * Routes list clicks and long clicks, the equalizer switch, the scan-folder choice and the
 * splash-ad events to the screen passed as activity, casting it to the type each callback expects.
 * A tap on a song goes first to the screen's multi-select handling. Only if that does not take it
 * is the whole shown list queued, with a play-selected command that carries the tapped position.
 * The splash callbacks share state on SplashActivity: each loaded ad stops the countdown and adds
 * one to pendingCount, and each close compares that count with the configured splc to decide
 * between another ad and the main screen.
 */
package yyzd.musicplayer.ui.activity

import ad.AdCallback
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.dialogs.FolderPicker
import app.dialogs.ScanFolderProvider
import java.io.File
import listener.DataListener
import app.common.BaseUtils
import app.player.PlayerHolder
import app.ads2.AppAdManager
import app.ads.callback.AudioScanner
import app.widget.CheckedChangeListener
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.ui.activity.base.BaseActivity
import yyzd.musicplayer.ui.adapter.ChildHolderAdapter
import yyzd.musicplayer.ui.adapter.SongAdapter
import yyzd.musicplayer.ui.fragment.BottomActionBarFragment
import yyzd.musicplayer.util.CommandIntents

// The listeners of several screens in one class; kind tells which screen (see onItemClick).
class ActivityCallbacks(val activity: BaseActivity?, val kind: Int) : DataListener, CheckedChangeListener, ScanFolderProvider, AdCallback {
    /**
     * kind picks the host screen: 0 ChildHolderActivity, 1 does nothing on click, 3
     * HistoryActivity, anything else RecentlyActivity. The cast throws if the host is of another
     * type.
     */
    override fun onItemClick(view: View, position: Int) {
        when (kind) {
            0 -> {
                val activity: ChildHolderActivity = this.activity as ChildHolderActivity
                // The adapter may still be null. In that case song stays null and is handed to the
                // presenter as null.
                val adapter: ChildHolderAdapter? = activity.adapter as ChildHolderAdapter?
                val song: Song?
                song = if (adapter != null && adapter.items != null) adapter.items
                    .get(position) else null

                // Clicking the song that is already playing goes to the bottom bar
                if (PlayerHolder.isPlaying() && song == PlayerHolder.getCurrentSong()) {
                    // If no fragment carries that tag, the tap does nothing.
                    val fragment: BottomActionBarFragment? = activity.supportFragmentManager
                        .findFragmentByTag("BottomActionBarFragment") as BottomActionBarFragment?
                    if (fragment != null) fragment.onCurrentSongClick()
                } else if (!activity.presenter.handleClick(song, position)) {
                    // The adapter is read again here. An empty or missing list queues nothing.
                    val adp: ChildHolderAdapter? = activity.adapter as ChildHolderAdapter?
                    val items = if (adp != null) adp.items else null
                    if (items != null && !items.isEmpty()) {
                        // "Position" tells the player which queued item to start from.
                        val intent = CommandIntents.createIntent(MusicService.CMD_PLAY_SELECTED_SONG, false).putExtra("Position", position)
                        // For a tap on row 4 of a 10-song list, all 10 songs are queued and
                        // playback starts at the fifth.
                        PlayerHolder.enqueueSongs(items, intent)
                    }
                }
            }

            // Kind 1 is the custom-sort list, whose rows are only dragged and long-pressed.
            1 -> {}
            3 -> {
                val act: HistoryActivity = activity as HistoryActivity
                val song: Song = act.getAdapter().items.get(position)
                // The history screen's selection helper sees the tap first, as the presenter does
                // in the other branches.
                if (!act.selectionHelper.handleClick(song, position)) {
                    val songList = act.getAdapter().items
                    if (!songList.isEmpty()) {
                        val intent = CommandIntents.createIntent(MusicService.CMD_PLAY_SELECTED_SONG, false).putExtra("Position", position)
                        PlayerHolder.enqueueSongs(songList, intent)
                    }
                }
            }

            else -> {
                // Every kind other than 0, 1 and 3 requires a RecentlyActivity here.
                val act: LibraryActivity<*, *> = activity as RecentlyActivity
                val adapter: SongAdapter? = act.adapter as SongAdapter?
                if (adapter != null && adapter.items != null) {
                    val song: Song? = adapter.items.get(position)
                    // A null song at the tapped position is ignored.
                    if (song != null && !act.presenter.handleClick(song, position)) {
                        val adp: SongAdapter? = act.adapter as SongAdapter?
                        val items = if (adp != null) adp.items else null
                        if (items != null && !items.isEmpty()) {
                            val intent = CommandIntents.createIntent(MusicService.CMD_PLAY_SELECTED_SONG, false).putExtra("Position", position)
                            PlayerHolder.enqueueSongs(items, intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * The ad callbacks are used only on the splash screen, so activity must be a SplashActivity.
     */
    override fun onAdPositionClose() {
        // Closing at the ad position goes straight to the main screen, without the splash count
        // check made in onAdClose.
        if (BaseUtils.debugEnabled) {
            Log.d("MusicSplashAct", "loadSplash onAdPositionClose")
        }
        (activity as SplashActivity).goToMain()
    }

    override fun onAdShow() {
        if (BaseUtils.debugEnabled) {
            Log.d("MusicSplashAct", "loadSplash onAdShow")
        }
        val splashActivity: SplashActivity = activity as SplashActivity
        // Marks on the splash screen that an ad appeared, then takes the progress view off.
        splashActivity.adShown = true
        splashActivity.detachProgressView()
    }

    override fun onAdLoaded(adVideoView: View?) {
        if (BaseUtils.debugEnabled) {
            Log.d("MusicSplashAct", "loadSplash onAdLoaded")
        }
        val splashActivity: SplashActivity = activity as SplashActivity
        // Cancelling the countdown stops it from firing once an ad has loaded. pendingCount counts
        // loaded splash ads and is compared with the configured count in onAdClose.
        splashActivity.countDownTimer?.cancel()
        splashActivity.pendingCount++
    }

    /**
     * A failed load is only logged. pendingCount and the countdown are left as they were.
     */
    override fun onAdLoadFailed(err: Int, msg: String) {
        val message = "loadSplash onAdLoadFailed:$err,$msg"
        if (BaseUtils.debugEnabled) {
            Log.d("MusicSplashAct", message)
        }
    }

    override fun onItemLongClick(view: View, position: Int) {
        when (kind) {
            0 -> {
                val activity: LibraryActivity<*, *> = this.activity as ChildHolderActivity
                // adapter!! throws if the list has no adapter yet. The row's position and song go
                // to the presenter's long-click handling.
                activity.presenter.handleLongClick(position, (activity.adapter!! as ChildHolderAdapter).items.get(position))
            }

            1 -> {
                // The cast is to a nullable type, so a null activity skips the vibration. A
                // non-null activity of another type makes the cast throw. Dragging is handled by
                // the ItemTouchHelper on that screen, not here.
                val context: Context? = activity as CustomSortActivity?
                if (context != null) {
                    // Vibrates for 100 ms. Any failure is ignored.
                    try {
                        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(100L)
                    } catch (e: Exception) {
                    }
                }
            }

            3 -> {
                val historyActivity: HistoryActivity = activity as HistoryActivity
                historyActivity.selectionHelper.handleLongClick(position, historyActivity.getAdapter().items.get(position))
            }

            else -> {
                val recentlyActivity: LibraryActivity<*, *> = activity as RecentlyActivity
                recentlyActivity.presenter.handleLongClick(position, (recentlyActivity.adapter!! as SongAdapter).items.get(position))
            }
        }
    }

    override fun onCheckedChanged(isChecked: Boolean) {
        val eqActivity: EQActivity = activity as EQActivity
        // The switch change goes through runTask, so an exception from the audio effect is logged
        // instead of escaping the listener.
        eqActivity.runTask(EqEnableTask(eqActivity, isChecked))
    }

    override fun onFolderChosen(chooser: FolderPicker, folder: File) {
        val settingsActivity: SettingActivity = activity as SettingActivity
        // The flag is set after the folder scan has been started.
        AudioScanner(settingsActivity).scanFolder(folder)
        // If scanFolder throws, folderChosen stays unset.
        settingsActivity.folderChosen = true
    }

    private fun handleItemTouch(view: View, i: Int) {

    }

    override fun onAdClose() {
        if (BaseUtils.debugEnabled) {
            Log.d("MusicSplashAct", "loadSplash onAdClose")
        }
        val splashActivity: SplashActivity = activity as SplashActivity
        // Moves the progress view off and puts the layout back. A failure is only logged, and the
        // flow still goes on to the next ad or the main screen.
        try {
            splashActivity.detachProgressView()
            // The layout root is added straight to the decor view. If it still has a parent,
            // addView throws and only the log line below runs.
            val group = splashActivity.window.decorView as ViewGroup
            group.addView(splashActivity.viewBinding.root)
        } catch (e: Exception) {
            val message = "addProgressView error:" + e.message
            if (BaseUtils.debugEnabled) {
                Log.e("MusicSplashAct", message)
            }
        }
        val spc: Int = splashActivity.pendingCount
        // Number of splash ads to show
        val cfgCount: Int = AppAdManager.instance.config?.cfg?.splc ?: 2
        // With splc at 2, the first close gives pendingCount 1 < 2, so another ad is shown; after
        // the second close the app goes to main. A missing splc counts as 2.
        if (spc < cfgCount) {
            // Posting lets this close callback return before the next ad is shown.
            Handler(Looper.getMainLooper()).postDelayed(ShowSplashRunnable(splashActivity, 1), 10L)
        } else {
            splashActivity.goToMain()
        }
    }
}

/*
 * Routes each item of the player's overflow menu to the matching dialog or screen, using the song
 * captured at construction. The items that act on the song do nothing when it is Song.EMPTY_SONG.
 * Speed, timer and equalizer work without a song.
 */
package yyzd.musicplayer.misc.menu

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.dialogs.ActionDispatcher
import app.dialogs.SongTagEditor
import app.player.EqualizerHelper
import com.bumptech.glide.AppHelpers
import yyzd.musicplayer.R
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.ui.activity.PlayerActivity
import yyzd.musicplayer.ui.dialog.AddtoPlayListDialog
import yyzd.musicplayer.ui.dialog.TimerDialog

/**
 * The now-playing screen's "more" menu (R.menu.player_more_setting) for [song], the song shown
 * when the menu opened: new playlist with this song, add it to a playlist, playback speed, sleep
 * timer, equalizer, song details and the tag editor.
 */
class AudioPopupListener(val activity: PlayerActivity, val song: Song) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_new_playlist -> newPlaylist()
            // The song items silently ignore the empty placeholder song, so no dialog opens when
            // nothing is loaded.
            R.id.menu_add_to_playlist -> if (song != Song.EMPTY_SONG) AddtoPlayListDialog.show(activity, listOf(song.id))
            R.id.menu_speed -> activity.showSpeedDialog()
            R.id.menu_timer -> TimerDialog().show(activity.supportFragmentManager, "TimerDialog")
            R.id.menu_eq -> EqualizerHelper.openEqualizerPanel(activity)
            R.id.menu_song_detail -> if (song != Song.EMPTY_SONG) SongTagEditor(activity, song).showDetailDialog()
            R.id.menu_song_edit -> if (song != Song.EMPTY_SONG) SongTagEditor(activity, song).showEditDialog()
            else -> return false
        }
        // Returning true marks the click as handled. Unknown ids return false, so the click counts
        // as unhandled.
        return true
    }

    /** Asks to create a new playlist holding this song; the positive button creates it. */
    fun newPlaylist() {
        // The same empty-song guard applies here, because this method can also be called directly.
        if (song == Song.EMPTY_SONG) return
        // The confirm button hands this listener and its fixed arguments to ActionDispatcher,
        // which does the work of creating the playlist.
        AppHelpers.createDialog(activity)
            .title(R.string.player_new_playlist)
            .content(activity.getString(R.string.new_playlist_with_song, song.title))
            .positiveText(R.string.confirm)
            .negativeText(R.string.cancel)
            .onPositive(ActionDispatcher(activity, this, arrayOf(true), 2))
            .show()
    }
}

/*
 * Applies the file-name setting at once: it saves the value, signals observers of the media Uri,
 * and refreshes the songs the player already holds.
 */
package yyzd.musicplayer.ui.activity

import android.provider.MediaStore
import app.player.PlayerHolder
import app.util2.CommonUtils
import app.widget.CheckedChangeListener
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.util.MusicLibrary

/**
 * The "show file names" switch: stores show_displayname and tells the library that the songs'
 * shown names changed, so the lists load again; the songs of the play queue take the new names too.
 */
class SwitchCheckListener(private val activity: PlayerSettingActivity) : CheckedChangeListener {
    override fun onCheckedChanged(isChecked: Boolean) {
        CommonUtils.putBoolean(activity, "Setting", "show_displayname", isChecked)
        // Observers registered on the audio media Uri reload their lists with the new names.
        activity.contentResolver.notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null)
        // Without a connected player service there is no queue to refresh.
        val service = PlayerHolder.service ?: return
        // A snapshot of the queue is walked, so the loop sees a fixed list even if updateSong
        // changes the queue.
        for (song in service.queue.songs.toList()) {
            // Songs the library no longer knows come back as EMPTY_SONG and keep their old data.
            MusicLibrary.getSongById(song.id).takeIf { it != Song.EMPTY_SONG }?.let(service::updateSong)
        }
    }
}

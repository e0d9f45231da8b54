/*
 * Once MediaScannerConnection reports the scan done, re-reads the song by id from the library and
 * hands it to the player service.
 */
package app.dialogs

import android.media.MediaScannerConnection
import android.net.Uri
import app.player.PlayerHolder
import logging.AppLogger
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.util.MusicLibrary

/**
 * After the rescan of a song whose tags were just written, the music service's queue takes the
 * song with its re-read tags.
 */
class ScanCompletedCallback(private val editor: SongTagEditor) :
    MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        AppLogger.log("tags of ${editor.song.title} rescanned: $path -> $uri")
        val song = MusicLibrary.getSongById(editor.song.id)
        // EMPTY_SONG marks a failed lookup and skips the update, as does a null
        // PlayerHolder.service.
        if (song != Song.EMPTY_SONG) PlayerHolder.service?.updateSong(song)
    }
}

package app.dialogs

import android.media.MediaScannerConnection
import android.net.Uri
import logging.AppLogger

/**
 * Logs the rescan of a song whose tags were just written.
 */
class ScanCompletedCallback(private val editor: SongTagEditor) :
    MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        AppLogger.log("tags of ${editor.song.title} rescanned: $path -> $uri")
    }
}

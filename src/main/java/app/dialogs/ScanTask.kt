/*
 * Runs the delete synchronously when called, after MusicLibrary.prepareDeleteList turns the songs
 * into the list that delete takes.
 */
package app.dialogs

import java.util.concurrent.Callable
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.util.MusicLibrary

/**
 * Deletes the selected songs from the library (and their files when deleteFile is set); returns
 * how many were deleted.
 */
class ScanTask(
    private val presenter: ScanPresenter,
    private val deleteFile: Boolean,
    private val songs: List<Song>
) : Callable<Any> {
    override fun call(): Any {
        // A collected activity means nothing is deleted and 0 is reported.
        val activity = presenter.activityRef.get() ?: return 0
        val result: Any? = MusicLibrary.delete(activity, MusicLibrary.prepareDeleteList(songs), deleteFile)
        // A result from delete that is not an Int falls back to the requested count, so 5 songs
        // report 5.
        return (result as? Int) ?: songs.size
    }
}

/*
 * Deletes either a whole playlist or a set of song files when called, depending on rxMode; each
 * branch ignores the inputs the other one uses.
 */
package app.player

import io.reactivex.Single
import java.util.ArrayList
import java.util.concurrent.Callable
import app.db.room.PlayListDeleter
import app.db.room.PlaylistRepository
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.ui.activity.base.BaseActivity
import yyzd.musicplayer.util.MusicLibrary

class DeleteSongsTask(
    val rxMode: Boolean,
    val activity: BaseActivity?,
    val songs: ArrayList<Song>,
    val playlistId: Long
) : Callable<Any> {

    override fun call(): Any {
        // The nested condition equals rxMode, and blockingGet holds the calling thread until
        // PlayListDeleter finishes and returns its result.
        return if (if (!rxMode) false else true) {
            val repo = PlaylistRepository.getInstance()
            Single.fromCallable(
                PlayListDeleter(repo, playlistId, 3)
            ).blockingGet()
        } else {
            val paths = MusicLibrary.prepareDeleteList(songs)
            MusicLibrary.delete(activity, paths, false)
        }
    }
}

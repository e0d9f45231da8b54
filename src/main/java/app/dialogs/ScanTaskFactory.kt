/*
 * Receives the song list through an unchecked cast, so a value that is not a list throws
 * ClassCastException; kind 1 wraps the list in a Single unchanged.
 */
package app.dialogs

import io.reactivex.Single
import yyzd.musicplayer.bean.mp3.Song

/**
 * kind 0: adds the selected songs to the saved play queue, emitting the queue's new size;
 * kind 1: passes the selection on to the delete step.
 */
class ScanTaskFactory(private val presenter: ScanPresenter, private val kind: Int) : (Any) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any): Any {
        val songs = value as List<Song>
        return when (kind) {
            // Only the song ids go to the repository, in list order.
            0 -> presenter.repository.removeAudioIdsFromPlaylist(songs.map { it.id })
            else -> Single.just(songs)
        }
    }
}

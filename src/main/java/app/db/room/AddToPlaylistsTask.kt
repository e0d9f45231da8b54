/*
 * Runs synchronously on the subscribing thread: each playlist write is awaited with blockingGet
 * before the next one starts.
 */
package app.db.room

import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import yyzd.musicplayer.db.room.model.PlayList

/**
 * Adds the song ids to each of the playlists, then completes.
 */
class AddToPlaylistsTask(
    private val songIds: List<Long>,
    private val playLists: List<PlayList>,
    private val repository: PlaylistRepository
) : CompletableSource {
    override fun subscribe(observer: CompletableObserver) {
        // The first failure stops the loop and goes to onError; playlists already written stay
        // written, and onComplete does not follow an error.
        try {
            for (playList in playLists) {
                repository.addToPlaylist(songIds, playList.name).blockingGet()
            }
        } catch (e: Exception) {
            observer.onError(e)
            return
        }
        observer.onComplete()
    }
}

/*
 * Chains three repository calls into one Single: load every playlist to learn the taken names,
 * insert a playlist under the chosen name, then optionally add the song to the new id. The chain
 * emits the final name whether or not a song was added. An error from any step ends the chain with
 * that error.
 */
package playlist

import android.content.Context
import app.db.room.PlaylistRepository
import io.reactivex.Single
import yyzd.musicplayer.R

/** Creating playlists from a song. */
object PlaylistHelper {

    /**
     * Creates a playlist named [name] (a blank name gives the first free "New playlist N") and,
     * when [addSong] is set, puts song [songId] in it. [sorted] is kept for the callers; a new
     * playlist has no order to keep. Emits the playlist's name.
     */
    @JvmStatic
    fun createPlaylist(songId: Long, name: String, context: Context, addSong: Boolean, sorted: Boolean): Single<Any> {
        val repository = PlaylistRepository.getInstance()
        val base = context.getString(R.string.new_playlist)
        return repository.loadPlaylists().map { lists ->
            val names = lists.map { it.name }.toSet()
            // A non-blank name is used as given, even if a playlist already has it. For a blank
            // name the candidates run base, "base 2", "base 3" and so on. For example, with base
            // and "base 2" taken the result is "base 3"; with only "base 2" taken it is base
            // itself.
            if (name.isNotBlank()) name
            else generateSequence(1) { it + 1 }.map { if (it == 1) base else "$base $it" }.first { it !in names }
        }.flatMap { playlistName ->
            repository.insertPlayList(playlistName).flatMap { id ->
                if (addSong) repository.addAudioIdsToPlaylist(listOf(songId), (id as Number).toLong()).map { playlistName as Any }
                else Single.just(playlistName as Any)
            }
        }
    }
}

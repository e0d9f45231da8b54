/*
 * Adds songIds to playlists, depending on kind. Kind 1 wraps a list of playlists in an
 * AddToPlaylistsTask without running it. Any other kind appends the ids to one playlist, saves it
 * through the playlist DAO and returns how many entries the list grew by.
 */
package app.db.room

import app.dao.PlayListDaoImpl
import yyzd.musicplayer.db.room.model.PlayList

class PlaylistMutator(
    private val songIds: List<Long>,
    private val repository: PlaylistRepository,
    private val kind: Int
) : (Any) -> Any {
    override fun invoke(input: Any): Any {
        if (kind == 1) {
            @Suppress("UNCHECKED_CAST")
            val playLists = input as List<PlayList>
            return AddToPlaylistsTask(songIds, playLists, repository)
        }
        val playlist = input as PlayList
        val originalSize = playlist.audioIds.size
        playlist.audioIds.addAll(songIds)
        val insertedSize = playlist.audioIds.size - originalSize
        (repository.database.getPlayListDao() as PlayListDaoImpl).update(playlist)
        return insertedSize
    }
}

/*
 * Toggles one song in the repository's default playlist: when contained is true it removes the
 * song, otherwise it adds it, and it returns whatever the repository call returns.
 */
package app.db.room

class SongFavoriteToggle(private val repository: PlaylistRepository, private val songId: Long) :
    (Boolean) -> Any {
    override fun invoke(contained: Boolean): Any {
        return if (contained) {
            repository.deleteFromPlaylist(listOf(songId), repository.defaultPlaylistId)
        } else {
            repository.addAudioIdsToPlaylist(
                listOf(songId),
                repository.defaultPlaylistId
            )
        }
    }
}

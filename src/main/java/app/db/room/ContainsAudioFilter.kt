/*
 * A predicate over playlists that is true when the playlist's audio ids include the given id.
 */
package app.db.room

import yyzd.musicplayer.db.room.model.PlayList

class ContainsAudioFilter(
    val audioId: Long,
) : (PlayList) -> Boolean {

    override fun invoke(playList: PlayList): Boolean {
        return playList.audioIds.contains(audioId)
    }
}

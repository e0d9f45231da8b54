/*
 * Reads the saved child-playlist sort order from preferences and returns a Single that runs
 * SortedIdsCallable with that order over a copy of the playlist's ids.
 */
package app.db.room

import android.content.Context
import app.util2.getStringPref
import io.reactivex.Single
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.db.room.model.PlayList

/**
 * Maps a playlist to its songs sorted by the saved child-playlist order, or by custom order.
 */
class PlaylistSortedIds(
    private val context: Context,
    private val customOrder: Boolean,
    private val repository: PlaylistRepository
) : (PlayList) -> Single<List<Song>> {
    override fun invoke(playlist: PlayList): Single<List<Song>> {
        var sortOrder = getStringPref(
            context, "Setting",
            "title_key", "child_playlist_song_sort_order"
        )
        // 是否为自定义排序
        if (customOrder || sortOrder == "custom") {
            // Either the constructor flag or a stored value of custom selects the CUSTOMSORT key
            // passed to the callable.
            sortOrder = "CUSTOMSORT"
        }
        // toList makes a new list, so later changes to the playlist do not affect the deferred
        // query.
        val ids = playlist.audioIds.toList()
        return Single.fromCallable(
            SortedIdsCallable(
                ids,
                sortOrder!!,
                repository
            )
        )
    }
}

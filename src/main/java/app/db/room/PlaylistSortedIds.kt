package app.db.room

import android.content.Context
import app.util2.CommonUtils
import io.reactivex.Single
import yyzd.musicplayer.db.room.model.PlayList

/**
 * Maps a playlist to its audio ids sorted by the saved child-playlist order, or by custom order.
 */
class PlaylistSortedIds(
    private val context: Context,
    private val customOrder: Boolean,
    private val repository: PlaylistRepository
) : (PlayList) -> Single<List<Long>> {
    override fun invoke(playlist: PlayList): Single<List<Long>> {
        var sortOrder = CommonUtils.getStringPref(
            context, "Setting",
            "title_key", "child_playlist_song_sort_order"
        )
        // 是否为自定义排序
        if (customOrder || sortOrder == "custom") {
            // The customOrder flag overrides whatever order is saved.
            sortOrder = "CUSTOMSORT"
        }
        // Copied, so later changes to the playlist do not change the ids being sorted.
        val ids = playlist.audioIds.toList()
        // The !! throws if the preference comes back null and custom order is not set.
        return Single.fromCallable(
            SortedIdsCallable(
                ids,
                sortOrder!!,
                repository
            )
        )
    }
}

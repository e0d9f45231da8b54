/*
 * A SongAdapter for the history screen, tied to that screen's selectionHelper. toSongs turns
 * history rows into library songs.
 */
package yyzd.musicplayer.ui.adapter

import app.entity.HistoryEntity
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.ui.activity.HistoryActivity
import yyzd.musicplayer.util.MusicLibrary

/** Songs of the play history, in the order the history screen sorts them. */
class HistoryAdapter(activity: HistoryActivity) : SongAdapter(activity.selectionHelper, null) {

    companion object {
        /** The library songs of the history rows [items], in their order; rows of songs gone from the library are left out. */
        @JvmStatic
        fun toSongs(items: List<HistoryEntity>): List<Song> {
            // An empty list skips the query.
            if (items.isEmpty()) return emptyList()
            // One query covers all ids: audio ids 5 and 9 give "_id in(5,9)".
            val byId = MusicLibrary.querySongs("_id in(${items.joinToString(",") { it.audioId.toString() }})", null, null)
                .associateBy { it.id }
            // The order follows items, and repeated history rows repeat the song.
            return items.mapNotNull { byId[it.audioId] }
        }
    }
}

/*
 * Adapts a playlist to a Single of its songs by building a PlaylistSortedIds from the activity's
 * application context, false and the shared repository, and delegating to its invoke for each
 * playlist passed in.
 */
package yyzd.musicplayer.ui.activity

import app.db.room.PlaylistRepository
import app.db.room.PlaylistSortedIds
import io.reactivex.Single
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.db.room.model.PlayList

/**
 * The songs of a playlist shown by ChildHolderActivity, in the saved child-playlist order
 * ("child_playlist_song_sort_order"; "custom" keeps the playlist's own order). kind 0 the
 * default list, 1 any other playlist.
 */
class PlayListSongsMapper(val activity: ChildHolderActivity, val kind: Int) : (PlayList) -> Single<List<Song>> {
    override fun invoke(playList: PlayList): Single<List<Song>> =
        PlaylistSortedIds(activity.applicationContext, false, PlaylistRepository.getInstance()).invoke(playList)
}

/*
 * Wraps a playlist-to-songs lambda as an RxJava Function, so it can be passed to flatMap.
 */
package yyzd.musicplayer.ui.activity

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import yyzd.musicplayer.bean.mp3.Song
import yyzd.musicplayer.db.room.model.PlayList

/** Rx flatMap step from a playlist to its songs through [mapper]; [kind] names the call site. */
class SingleFlatMapper(val kind: Int, val mapper: (PlayList) -> SingleSource<List<Song>>) :
    Function<PlayList, SingleSource<List<Song>>> {
    override fun apply(playList: PlayList): SingleSource<List<Song>> = mapper(playList)
}

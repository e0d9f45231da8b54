/*
 * Declares reads only; implementers decide where the three values come from.
 */
package yyzd.musicplayer.misc.menu

import yyzd.musicplayer.bean.mp3.Song

/** A song's popup menu as its delete confirmation sees it: the song, the playlist it is shown in, and whether it goes from that playlist only. */
interface SongPopupListener {
    val song: Song
    val playlist: String
    val flag: Boolean
}

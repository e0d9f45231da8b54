/*
 * The album id, as text, is the model key; count is mutable and, as a data-class field, also takes
 * part in equality.
 */
package yyzd.musicplayer.bean.mp3

/** One album of the library, with the number of its songs. */
data class Album(
    val albumID: Long,
    val album: String,
    val artist: String,
    var count: Int
) : APlayerModel {
    override fun getKey(): String = albumID.toString()
}

/*
 * The artist id as a string is the model key; equality also compares the mutable count.
 */
package yyzd.musicplayer.bean.mp3

/** One artist of the library, with the number of its songs. */
data class Artist(
    val artistID: Long,
    val artist: String,
    var count: Int
) : APlayerModel {
    override fun getKey(): String = artistID.toString()
}

/*
 * Keyed by its numeric id as a string; count is mutable.
 */
package yyzd.musicplayer.bean.mp3

/** One genre of the library, with the number of its songs. */
data class Genre(
    val id: Long,
    val genre: String,
    var count: Int
) : APlayerModel {
    override fun getKey(): String = id.toString()
}

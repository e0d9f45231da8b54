/*
 * Keyed by path, so two folders with the same name stay distinct.
 */
package yyzd.musicplayer.bean.mp3

/** A folder that holds songs of the library. */
data class Folder(
    val name: String,
    val path: String,
    var count: Int
) : APlayerModel {
    override fun getKey(): String = path
}

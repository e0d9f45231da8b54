/*
 * Saved folder choice: an optional volume path plus a directory.
 */
package app.dialogs

data class VolumeChoice(
    val volume: String?,
    val directory: String
) {
    override fun toString(): String = "Choice(volume=$volume, directory=$directory)"
}

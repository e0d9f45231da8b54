/*
 * Searches the song's folder by base-name priority, then by extension, and opens the first match;
 * every failure is reported as FileNotFoundException.
 */
package app.embedded.media

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Cover art for a song file without an embedded picture: an image file beside it in its folder.
 */
object CoverFallback {
    private val names = arrayOf("cover", "folder", "album", "front")
    private val extensions = arrayOf("jpg", "jpeg", "png", "webp")

    @JvmStatic
    fun openStream(path: String?): InputStream {
        // A null path and a path with no parent folder both fail here.
        val dir = path?.let { File(it).parentFile }
            ?: throw FileNotFoundException("no folder for $path")
        val files = dir.listFiles() ?: throw FileNotFoundException("cannot list $dir")
        // Names are tried in array order, so cover.png wins over folder.jpg whatever the listing
        // order; within one name the listing order decides.
        for (name in names) {
            for (file in files) {
                if (file.isFile && file.nameWithoutExtension.equals(name, true) &&
                    extensions.any { file.extension.equals(it, true) }) {
                    return FileInputStream(file)
                }
            }
        }
        throw FileNotFoundException("no cover image beside $path")
    }
}

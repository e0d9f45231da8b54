/*
 * Small helpers used across the app. They collect a genre's song ids, decide whether a WebDAV
 * request points at an audio file, read the screen orientation, launch coroutines whose exceptions
 * go to a handler, and write files and folder trees into a zip stream. zipPaths is the entry point
 * for archives. It turns each path into either one root-level entry or a folder whose contents the
 * recursive addFilesToZip adds, and it closes the stream at the end.
 */
package yyzd.musicplayer.misc

import android.content.Context
import android.content.res.Configuration
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import webdav.RequestInfo
import yyzd.musicplayer.bean.mp3.Genre
import yyzd.musicplayer.service.MusicService
import yyzd.musicplayer.util.MusicLibrary

fun Genre.getGenreSongIds(): ArrayList<Long> {
    // The ids keep the order in which MusicLibrary returns the songs. The list is sized up front
    // so it never has to grow.
    val songList = MusicLibrary.getSongsByGenre(id, null)
    val songIdList = ArrayList<Long>(songList.size)

    for (song in songList) {
        songIdList.add(song.id)
    }

    return songIdList
}

val AUDIO_EXTENSIONS =
    setOf("wav", "aif", "au", "mp3", "ram", "wma", "mmf", "amr", "aac", "flac")

// Audio when the path has an audio extension and the MIME type is audio or unspecified
fun isAudioRequest(req: RequestInfo): Boolean {
    // A request whose holder type is the WebDAV directory type is never audio.
    if ("httpd/unix-directory" != req.holder.secondary) {
        val path = req.uri.path
        if (path != null && path.length > 0) {
            var filename = path
            val dot = filename.lastIndexOf(".")
            // Without a dot the whole path is compared, so it matches only when the path itself is
            // a bare extension such as "mp3".
            if (dot != -1) filename = path.substring(dot + 1, path.length)
            // audio file type
            filename = filename.lowercase(Locale.getDefault())
            // Example: "/music/A.MP3" gives "mp3" and passes. "/a.b/song" has its last dot in a
            // folder name, gives "b/song", and fails.
            if (AUDIO_EXTENSIONS.contains(filename)) {
                val mime = req.holder.secondary
                // "application/octet-stream" is taken as an unspecified type, so an audio
                // extension alone decides.
                if ("application/octet-stream" == mime || (mime as? String)?.startsWith("audio") == true) {
                    // audio mime
                    return true
                }
            }
        }
    }

    return false
}

/**
 * Only ORIENTATION_PORTRAIT counts, so an undefined orientation is also reported as not portrait.
 */
val Context.isPortrait: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * Launches [action] in this scope and passes any exception it throws to [errorHandler].
 */
fun CoroutineScope.tryLaunch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    action: suspend () -> Unit,
    errorHandler: ((Exception) -> Unit)?
) {
    // Only Exception is caught, so Errors still reach the scope. CancellationException is an
    // Exception too, so cancellation also goes to errorHandler.
    val block: suspend CoroutineScope.() -> Unit = {
        try {
            action()
        } catch (e: Exception) {
            errorHandler?.invoke(e)
        }
    }

    launch(context, start, block)
}

/**
 * Uses the default context, start and error handler.
 */
fun CoroutineScope.tryLaunch(
    action: suspend () -> Unit
) {
    // Failures are only printed and never rethrown.
    tryLaunch(errorHandler = { it.printStackTrace() }, action = action)
}

fun MusicService.tryLaunch(
    action: suspend () -> Unit,
    errorHandler: ((Exception) -> Unit)?
) {
    // This runs in the service's own coroutine scope, with the default context and start.
    tryLaunch(EmptyCoroutineContext, CoroutineStart.DEFAULT, action, errorHandler)
}

@Throws(IOException::class)
fun addFilesToZip(
    zos: ZipOutputStream,
    addTo: Array<File>,
    rootPath: String?
) {
    // A null rootPath puts entries at the archive root. Otherwise names become "root/name".
    val fileRootPath = if (rootPath != null) rootPath + "/" else ""
    // One buffer is reused for every file in this call; each recursive call allocates its own.
    val buf = ByteArray(8192)

    // An empty folder is kept as a single entry. With rootPath "a" it is named "a/", and the
    // trailing slash marks it as a directory.
    if (addTo.isEmpty()) {
        zos.putNextEntry(ZipEntry(fileRootPath))
        zos.closeEntry()
    }

    for (file in addTo) {
        if (file.isFile) {
            // Entry names never hold the disk path, only the root chain and the file name.
            val en = ZipEntry(fileRootPath + file.name)
            var input: InputStream?

            input = BufferedInputStream(
                FileInputStream(file),
                8192
            )
            try {
                zos.putNextEntry(en)
                var count: Int
                var bis: BufferedOutputStream?
                bis = BufferedOutputStream(zos, 8192)
                while (input.read(buf).also { count = it } != -1) bis.write(buf, 0, count)
                // Flush before closeEntry so the buffered bytes are written into this entry, not the
                // next one.
                bis.flush()
            } finally {
                // The input is closed even when writing fails. closeEntry runs only after a
                // successful copy.
                input.close()
            }
            zos.closeEntry()
        } else {
            // A folder recurses with its name appended. Zipping /x/music that holds b/c.mp3 gives
            // the entry "music/b/c.mp3", and an empty b gives "music/b/".
            addFilesToZip(
                zos,
                file.listFiles(),
                fileRootPath + file.name
            )
        }
    }
}

@Throws(IOException::class)
fun zipPaths(zos: ZipOutputStream, vararg zippingPaths: String) {
    // use closes zos after the last path, which finishes the archive. The caller cannot write to
    // it afterwards.
    zos.use {
        val entries = zippingPaths.map(::File)

        for (entry in entries) {
            // A plain file goes in at the archive root under its own name.
            if (entry.isFile)
                addFilesToZip(
                    zos,
                    arrayOf(entry),
                    null
                )
            else if (entry.isDirectory)
                // A top-level directory's contents go under its own name. Paths that are neither a
                // file nor a directory are skipped.
                addFilesToZip(
                    zos,
                    entry.listFiles(),
                    entry.name
                )
        }
    }
}

/*
 * Scans a folder for audio files with the platform media scanner while a non-cancelable progress
 * dialog is shown, and serves raw resources as InputStreams. scanFolder builds the dialog and a
 * MediaScannerConnection whose client receives this scanner, the folder, a shared file list, the
 * dialog and two Ref holders. The dismiss listener and the client share the connection through a
 * Ref. The companion's recursive filter keeps files that are large enough and have an audio MIME
 * type, and createLoader picks a loader by mode.
 */
package app.ads.callback

import android.content.Context
import android.content.res.Resources
import android.media.MediaScannerConnection
import android.webkit.MimeTypeMap
import com.bumptech.glide.AppHelpers
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref
import yyzd.musicplayer.misc.DismissListener
import yyzd.musicplayer.misc.MediaScanClient
import yyzd.musicplayer.util.MusicLibrary
import yyzd.musicplayer.R

/**
 * The one-argument constructor uses mode 2, so createLoader returns a FileLoader; only mode 0
 * gives an AssetFetcher.
 */
class AudioScanner(val context: Context, val mode: Int) : LoaderBuilder, DataFetcher {

    constructor(context: Context) : this(context, 2)

    companion object {
        // 递归收集目录下足够大的音频文件（排除播放列表类型）
        @JvmStatic
        fun collectAudioFiles(file: File, arrayList: ArrayList<File>) {
            if (file.isFile) {
                // Files smaller than MusicLibrary.filterSize are dropped before any MIME lookup.
                if (file.length() < MusicLibrary.filterSize) {
                    return
                }

                val name = file.name
                var extension: String? = null
                val dotIndex: Int = name.lastIndexOf('.')
                // A dot at index 0, as in ".hidden", gives no extension and so no MIME type, and
                // the file is skipped.
                if (dotIndex > 0) {
                    extension = name.substring(dotIndex + 1)
                }

                val mimeType: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                // Keeps "song.mp3", whose type starts with audio. Drops "list.m3u", whose audio
                // type contains mpegurl.
                if (mimeType != null && !mimeType.isEmpty() && mimeType.startsWith("audio") && !mimeType.contains("mpegurl")
                ) {
                    arrayList.add(file)
                }
            } else if (file.isDirectory) {

                // listFiles returns null for unreadable directories, which are then skipped
                // silently.
                val files : Array<out File>?  = file.listFiles()

                if(files != null){
                    for (child in files) {
                        collectAudioFiles(child, arrayList)
                    }
                }
            }

        }
    }

    fun scanFolder(folder: File) {
        // Both Refs start empty; the connection Ref is filled before connect, so the dismiss
        // listener and the client can reach it.
        val resultRef = Ref.ObjectRef<Any?>()
        val connectionRef = Ref.ObjectRef<Any?>()
        val files = ArrayList<File>()
        val builder = AppHelpers.createDialog(context)
        builder.cancelable(false)
        builder.canceledOnTouchOutside(false)
        builder.title(R.string.please_wait)
        builder.content(R.string.scanning_folder)
        builder.progress(true, 0)
        builder.dismissListener(DismissListener(0, connectionRef))
        val dialog = builder.build()
        val mediaScannerConnection : MediaScannerConnection = MediaScannerConnection(this.context, MediaScanClient(this, folder, files, dialog, resultRef, connectionRef))
        connectionRef.element = mediaScannerConnection
        mediaScannerConnection.connect()

    }

    override fun getDataClass(): Class<*> {
        return InputStream::class.java
    }

    override fun loadRawResource(resources: Resources, id: Int, theme: Resources.Theme?): Any {
        return resources.openRawResource(id)
    }

    /**
     * Expects the InputStream from loadRawResource; any other type fails the cast.
     */
    override fun closeResource(resource: Any) {
        (resource as InputStream).close()
    }

    override fun createLoader(registry: LoaderRegistry): BaseLoader {
        return when (this.mode) {
            0 -> AssetFetcher(this.context, this)
            else -> FileLoader(this.context, 2)
        }
    }
}

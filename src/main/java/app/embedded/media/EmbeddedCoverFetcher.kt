package app.embedded.media

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.e
import com.bumptech.glide.load.engine.GlideException
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream

/**
 * Loads the picture embedded in the local media file at [fileUri] (path-based).
 * When the file carries no picture, the stream comes from [CoverFallback].
 */
class EmbeddedCoverFetcher(@JvmField val fileUri: Uri) : e<InputStream> {
    @JvmField
    var cleanup: InputStream? = null

    override fun a(): Class<InputStream> = InputStream::class.java

    /**
     * The retriever is released in finally on every path. Any exception, including one from the
     * fallback, is wrapped in a GlideException and passed to callback.c.
     */
    override fun d(priority: Priority, callback: com.bumptech.glide.load.data.d<in InputStream>) {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(fileUri.path)
            val pictureBytes: ByteArray? = mmr.embeddedPicture

            val stream = if (pictureBytes != null) {
                ByteArrayInputStream(pictureBytes)
            } else {
                CoverFallback.openStream(fileUri.path)
            }

            // Kept so b() can close it. The stream given to callback stays open until then.
            cleanup = stream
            callback.e(stream)
        } catch (e: Exception) {
            callback.c(GlideException(e.message, e))
        } finally {
            mmr.release()
        }
    }

    override fun b() { try { cleanup?.close() } catch (e: IOException) {} }
    override fun cancel() {}
    override fun getDataSource(): DataSource = DataSource.LOCAL
}

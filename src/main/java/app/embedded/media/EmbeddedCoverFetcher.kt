package app.embedded.media

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.GlideException
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream

/**
 * Loads the picture embedded in the local media file at [fileUri] (path-based).
 * When the file carries no picture, the stream comes from [CoverFallback].
 */
class EmbeddedCoverFetcher(@JvmField val fileUri: Uri) : DataFetcher<InputStream> {
    @JvmField
    var cleanup: InputStream? = null

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    /**
     * The retriever is released in finally on every path. Any exception, including one from the
     * fallback, is wrapped in a GlideException and passed to callback.onLoadFailed.
     */
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(fileUri.path)
            val pictureBytes: ByteArray? = mmr.embeddedPicture

            val stream = if (pictureBytes != null) {
                ByteArrayInputStream(pictureBytes)
            } else {
                CoverFallback.openStream(fileUri.path)
            }

            // Kept so cleanup() can close it. The stream given to callback stays open until then.
            cleanup = stream
            callback.onDataReady(stream)
        } catch (e: Exception) {
            callback.onLoadFailed(GlideException(e.message, e))
        } finally {
            mmr.release()
        }
    }

    override fun cleanup() { try { cleanup?.close() } catch (e: IOException) {} }
    override fun cancel() {}
    override fun getDataSource(): DataSource = DataSource.LOCAL
}

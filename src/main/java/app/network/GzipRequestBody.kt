/*
 * Compresses another request body with gzip as it is written, keeping that body's content type.
 */
package app.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

class GzipRequestBody(val body: RequestBody?): RequestBody() {

    override fun contentType(): MediaType? {
        return body?.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        val gzipSink = (GzipSink(sink)).buffer()
        body?.writeTo(gzipSink)
        // Closing writes the gzip trailer; without it the compressed stream is incomplete.
        gzipSink.close()
    }
}

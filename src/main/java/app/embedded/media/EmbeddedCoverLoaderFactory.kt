/*
 * Sends only URIs whose scheme is "embedded" to an EmbeddedCoverFetcher, keying each load by the
 * whole URI, so each distinct URI gets its own cache entry.
 */
package app.embedded.media

import android.net.Uri
import java.io.InputStream
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoader.LoadData
import com.bumptech.glide.signature.ObjectKey

class EmbeddedCoverLoaderFactory : ModelLoader<Uri, InputStream> {
    override fun handles(uri: Uri): Boolean = "embedded" == uri.scheme

    override fun buildLoadData(model: Uri, width: Int, height: Int, options: Options): LoadData<InputStream> =
        LoadData(ObjectKey(model), EmbeddedCoverFetcher(model))
}

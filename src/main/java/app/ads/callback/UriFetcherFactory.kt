/*
 * UriFetcherLoader is built around one of these factories.
 */
package app.ads.callback

import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher

/**
 * Makes the fetcher for a local Uri (the shape of Glide's UriLoader.LocalUriFetcherFactory).
 */
interface UriFetcherFactory {
    fun createFetcher(uri: Uri): DataFetcher<*>
}

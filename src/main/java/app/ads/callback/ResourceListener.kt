/*
 * One method that turns a local Uri into a Glide DataFetcher, the same shape as UriFetcherFactory.
 */
package app.ads.callback

import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher

/**
 * Makes the fetcher for a local Uri (the shape of Glide's UriLoader.LocalUriFetcherFactory).
 */
interface ResourceListener {
    fun createUriFetcher(uri: Uri): DataFetcher<*>
}

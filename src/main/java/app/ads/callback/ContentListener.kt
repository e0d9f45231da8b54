/*
 * One call per asset path, returning a Glide DataFetcher of any data type.
 */
package app.ads.callback

import android.content.res.AssetManager
import com.bumptech.glide.load.data.DataFetcher

/**
 * Makes the fetcher for one asset path (the shape of Glide's AssetUriLoader.AssetFetcherFactory).
 */
interface ContentListener {
    fun createFetcher(assets: AssetManager, path: String): DataFetcher<*>
}

/*
 * loadRawResource returns a plain Any for an id and an optional theme, so getDataClass is what
 * gives its class.
 */
package app.ads.callback

import android.content.res.Resources

/**
 * Opens and closes the data behind a raw resource id (the shape of Glide's
 * DirectResourceLoader.ResourceOpener).
 */
interface DataFetcher {
    fun getDataClass(): Class<*>

    fun loadRawResource(resources: Resources, id: Int, theme: Resources.Theme?): Any

    fun closeResource(resource: Any)
}

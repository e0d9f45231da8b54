package app.ads.callback

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri

/**
 * A Loader2 for resource ids, in two shapes: with a DataFetcher it opens the resource itself
 * (Glide's DirectResourceLoader); with a Uri loader it turns the id into an android.resource Uri
 * for that loader (Glide's ResourceLoader).
 */
class AssetFetcher private constructor(
    val resources: Resources?,
    val opener: DataFetcher?,
    val uriLoader: Loader2?
) : Loader2 {

    constructor(context: Context, opener: DataFetcher) : this(context.resources, opener, null)

    constructor(resources: Resources?, uriLoader: Loader2) : this(resources, null, uriLoader)

    /** Opens resource [id] through the DataFetcher; the Uri shape has none and gives null. */
    fun open(id: Int, theme: Resources.Theme?): Any? = opener?.loadRawResource(resources!!, id, theme)

    /** The android.resource Uri of resource [id], as handed to the Uri loader. */
    fun uriFor(id: Int): Uri {
        val res = resources!!
        return Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(res.getResourcePackageName(id))
            .appendPath(res.getResourceTypeName(id))
            .appendPath(res.getResourceEntryName(id))
            .build()
    }
}

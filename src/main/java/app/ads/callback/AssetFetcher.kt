/*
 * The public constructors make exactly one of opener and uriLoader non-null, and only the opener
 * shape can open ids itself.
 */
package app.ads.callback

import android.content.Context
import android.content.res.Resources

/**
 * A BaseLoader for resource ids, in two shapes: with a DataFetcher it opens the resource itself
 * (Glide's DirectResourceLoader); with a Uri loader it holds that loader
 * (Glide's ResourceLoader).
 */
class AssetFetcher private constructor(
    val resources: Resources?,
    val opener: DataFetcher?,
    val uriLoader: BaseLoader?
) : BaseLoader {

    constructor(context: Context, opener: DataFetcher) : this(context.resources, opener, null)

    constructor(resources: Resources?, uriLoader: BaseLoader) : this(resources, null, uriLoader)

    /** Opens resource [id] through the DataFetcher; the Uri shape has none and gives null. */
    fun open(id: Int, theme: Resources.Theme?): Any? = opener?.loadRawResource(resources!!, id, theme)
}

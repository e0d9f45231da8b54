/*
 * Reads the resource's href and name once at construction and wraps its response in a
 * MultiTypeHolder that is given this entry. path and meta are aliases for uri and holder.
 */
package webdav

import app.dao.MultiTypeHolder
import com.thegrizzlylabs.sardineandroid.DavResource
import java.net.URI
import java.util.logging.Logger

/**
 * One entry of a WebDAV folder listing. meta (also holder) is the kind 11 MultiTypeHolder:
 * primary the creation Date, secondary the content type ("httpd/unix-directory" for a folder),
 * tertiary the content length.
 */
class RequestInfo(resource: DavResource) {
    val uri: URI = resource.href

    val path: URI
        get() = uri

    val name: String = resource.name

    /**
     * Declared after uri and name, so the holder receives this with both fields already set.
     */
    val holder: MultiTypeHolder = MultiTypeHolder(this, resource.response)

    val meta: MultiTypeHolder
        get() = holder

    companion object {
        @JvmField
        val LOGGER: Logger = Logger.getLogger(RequestInfo::class.java.name)
    }
}

/*
 * Stateless helper object, callable statically from Java.
 */
package app.util

import org.json.JSONObject

object JsonUtils {
    /** True for a non-null object with at least one key. */
    @JvmStatic
    fun isValid(json: JSONObject?): Boolean = json != null && json.length() > 0
}

/*
 * Serializes objects with a Gson created on the first toJson call; the shared instance comes from
 * a synchronized lazy built by ObjectFactory(19).
 */
package app.common

import com.google.gson.Gson
import com.solvenex.base.helper.ObjectFactory

class JsonHelper {
    var gson: Gson? = null

    fun toJson(obj: Any): String {
        if (gson == null) gson = Gson()
        return gson?.toJson(obj) ?: ""
    }

    companion object {
        val gsonHolder: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ObjectFactory(19))

        val instance: JsonHelper get() = gsonHolder.value as JsonHelper
    }
}

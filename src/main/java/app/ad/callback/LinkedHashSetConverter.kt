/*
 * kind picks the role of an instance, while the JSON conversions are static in the companion and
 * need no instance. onCheckedChanged acts only for kind 20, where it writes the switch state.
 */
package app.ad.callback

import app.core.AppContext
import app.util2.setBooleanPref
import app.widget.CheckedChangeListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * kind 14: the PlayList audioIds converter (a JSON array such as [3,7] ⇄ LinkedHashSet<Long>);
 * kind 20: the "force_sort" settings switch; kind 12 is only handed to AppLog as a holder.
 */
class LinkedHashSetConverter(val kind: Int) : CheckedChangeListener {

    override fun onCheckedChanged(checked: Boolean) {
        if (kind == 20) {
            setBooleanPref(AppContext.context!!, "Setting", "force_sort", checked)
        }
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): LinkedHashSet<Long>? {
            if (json == null) return null
            // The anonymous TypeToken keeps the Long element type, so [3,7,3] comes back as the
            // ordered set {3, 7}.
            return Gson().fromJson(json, object : TypeToken<LinkedHashSet<Long>>() {}.type)
        }

        @JvmStatic
        fun toJson(audioIds: LinkedHashSet<Long>?): String? = Gson().toJson(audioIds)
    }
}

package app.ad.callback

import android.net.Uri
import com.ss.android.downloadlib.AdEventHandler
import com.ss.android.downloadlib.RomUtils
import org.json.JSONObject

// The downloadlib's ad-event reporter (com.ss.android.downloadlib.AdEventHandler) and ROM checks
// (RomUtils) by the names the first commit calls them, kotlin.reflect.q_2 and
// kotlin.collections.z_2: no class can be declared in the kotlin package, so a field or member
// named kotlin, q_2 or z_2 in the calling class leads through these objects instead.

object AdEventPath {
    @JvmField
    val reflect = AdEventPackage
}

object AdEventPackage {
    @JvmField
    val q_2 = AdEvents
}

object AdEvents {
    fun u(event: String, model: Any?, eventConfig: Any?, controller: Any?) =
        AdEventHandler.u(event, model, eventConfig, controller)

    fun y(event: String, json: JSONObject?, model: Any?) = AdEventHandler.y(event, json, model)

    fun w(tag: String?, event: String, json: JSONObject?, model: Any?) = AdEventHandler.w(tag, event, json, model)

    fun t(id: Long, timeout: Boolean, action: Int) = AdEventHandler.t(id, timeout, action)

    fun r(id: Long, type: Int) = AdEventHandler.r(id, type)

    fun z(uri: Uri): Boolean = AdEventHandler.z(uri)
}

object RomChecks {
    fun y(): String? = RomUtils.y()

    fun A(name: String): Boolean = RomUtils.A(name)

    fun f(): Boolean = RomUtils.f()
}

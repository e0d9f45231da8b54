/*
 * Logs application-log SDK callbacks under the tag BaseAdManager, only when BaseUtils.debugEnabled
 * is true; it keeps no state and ignores every payload except the three IDs in onIdLoaded.
 */
package app.ads.observer

import android.util.Log
import app.common.BaseUtils
import com.bytedance.applog.IDataObserver
import org.json.JSONObject

class AdDataObserver : IDataObserver {
    override fun onIdLoaded(did: String, iid: String, ssid: String) {//获取设备ID成功
        // The message is built before the debug check, so this concatenation runs even when
        // nothing gets logged.
        val s = "onIdLoaded..>>did$did<...iid>$iid<...ssid>$ssid"
        if (BaseUtils.debugEnabled) {
            Log.d("BaseAdManager", s)
        }
    }

    override fun onRemoteAbConfigGet(p0: Boolean, p1: JSONObject?) {
        if (BaseUtils.debugEnabled) {
            Log.d("BaseAdManager", "onRemoteAbConfigGet")
        }
    }

    override fun onRemoteIdGet(p0: Boolean, p1: String?, p2: String, p3: String, p4: String, p5: String, p6: String) {
        if (BaseUtils.debugEnabled) {
            Log.d("BaseAdManager", "onRemoteIdGet")
        }
    }

    override fun onRemoteConfigGet(p0: Boolean, p1: JSONObject?) {
        if (BaseUtils.debugEnabled) {
            Log.d("BaseAdManager", "onRemoteConfigGet")
        }
    }
}

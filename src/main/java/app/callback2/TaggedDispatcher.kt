/*
 * Each trackEvent builds a fresh AppEvent through createEvent, attaches the data and uploads it
 * alone through one AppEventViewModel, which the instance creates on first use and keeps.
 * createEvent fills the device and install fields from the context, Build, MMKV and the Stopwatch,
 * and it needs AppContext.context to be set. updateTimeout only forwards to the downloadlib.
 */
package app.callback2

import android.os.Build
import android.util.Log
import app.ads2.Stopwatch
import app.common.BaseUtils
import app.core.AppContext
import app.media.net.ProtocolAndCacheHelper
import com.solvenex.base.beans.AppEvent
import com.solvenex.base.viewmodel.AppEventViewModel
import com.tencent.mmkv.MMKV
import java.util.Locale

/**
 * Sends analytics events: each one is an AppEvent (name, category, data, time and the device
 * fields) uploaded through AppEventViewModel. target is free for the owner's own use.
 */
class TaggedDispatcher(val tag: Int, val flag: Boolean) {

    @JvmField
    var target: Any? = null
    var viewModel: AppEventViewModel? = null

    fun trackEvent(name: String, category: String, data: Map<String, Any?>?) {
        if (BaseUtils.debugEnabled) {
            Log.d("AppEventManager", "onEvent..>$name")
        }
        val event = createEvent(name, category)
        event.eventData = data
        if (viewModel == null) {
            viewModel = AppEventViewModel()
        }
        // Each call sends a one-element list, so events are never batched here.
        viewModel?.uploadEvents(arrayListOf(event))
    }

    /**
     * Another name for trackEvent, with the same result.
     */
    fun reportEvent(name: String, category: String, data: Map<String, Any?>?) = trackEvent(name, category, data)

    companion object {
        /** Marks the download's pending app-link check as timed out or not (the downloadlib's event sender). */
        @JvmStatic
        fun updateTimeout(downloadId: Long, timeout: Boolean, action: Int) =
            com.ss.android.downloadlib.AdEventHandler.t(downloadId, timeout, action)

        @JvmStatic
        fun createEvent(name: String, category: String): AppEvent {
            val event = AppEvent()
            event.eventName = name
            event.eventType = category
            event.eventTime = System.currentTimeMillis()
            // Throws NullPointerException when no context is set yet, before any device field is
            // filled.
            val ctx = AppContext.context!!
            val mmkv = MMKV.defaultMMKV()
            event.sdkVersion = Build.VERSION.SDK_INT
            event.pkg = ctx.packageName
            // A failing lookup leaves vn and vc at their defaults and is logged only when
            // debugEnabled.
            try {
                val info = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                event.vn = info.versionName ?: ""
                @Suppress("DEPRECATION")
                event.vc = info.versionCode
            } catch (e: Exception) {
                if (BaseUtils.debugEnabled) Log.e("AppEventManager", "no package info", e)
            }
            event.osName = "android"
            event.osVersion = Build.VERSION.RELEASE ?: ""
            event.brand = Build.BRAND ?: ""
            event.model = Build.MODEL ?: ""
            val metrics = ctx.resources.displayMetrics
            // Width then height in pixels, for example "1080x2400".
            event.screen = "${metrics.widthPixels}x${metrics.heightPixels}"
            event.deviceType = "phone"
            event.language = Locale.getDefault().language
            event.registerTime = mmkv.decodeLong("sp_first_install_time", 0L)
            if (event.registerTime > 0) {
                // registerTime is treated as seconds: a value 200,000 s before now gives 200,000 /
                // 86,400 = 2 whole days, and 0 leaves days unset.
                event.days = ((System.currentTimeMillis() / 1000 - event.registerTime) / 86400).toInt()
            }
            // Reading value creates the Stopwatch on first access.
            event.curDuration = (Stopwatch.instance as Lazy<*>).let { (it.value as Stopwatch).accumulatedTime }
            event.oaid = mmkv.decodeString("sp_user_oaid", "") ?: ""
            event.uuid = mmkv.decodeString("sp_first_install_uuid", "") ?: ""
            // Set to 1 only when the stored flag reads true.
            event.privacyState = if (ProtocolAndCacheHelper.readMmkvBoolean(BaseUtils.prefsStore, "sp_agree_privacy")) 1 else 0
            return event
        }
    }
}

/*
 * Holds process-wide app and device fields and small helpers shared by the ad and event code.
 * Debug output is gated by debugEnabled, which logEnabled exposes under a second name. Daily
 * counters are read from the default MMKV store under a key built from today's date or a given
 * code. The install time and the debuggable flag are looked up once and then cached. goToAgreement
 * and goToPrivacy fill in a default URL when none is set, log a click event through adLogger, and
 * open the page.
 */
package app.common

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import app.core.AppContext
import app.media.net.ProtocolAndCacheHelper
import com.tencent.mmkv.MMKV
import com.solvenex.base.inf.IAdAppLog
import java.util.Date
import app.model.AppVersionInfo

object BaseUtils {

    private const val TAG = "BaseComUtils"
    private const val AD_TAG = "AdAppLogUtil"

    /**
     * Null means not computed yet; isDebuggable fills it on the first successful read.
     */
    var cachedDebuggable: Boolean? = null
    var cachedToken: String? = ""
    var cachedKeyPrefix: String = ""
    var adLogger: IAdAppLog? = null
    var appId: String = ""
    var channelName: String? = null
    var deviceModel: String = ""
    var deviceBrand: String = ""
    var sdkChannel: String = ""
    var appVersion: String = ""
    var buildVersion: String? = null
    var cachedVersionCode: Int? = null
    var firstInstallTime: Long = 0L
    var osVersion: String = ""
    var sdkVersion: String = ""
    var launchCount: Int = 0
    var adConfig: AppVersionInfo? = null
    @JvmField
    var debugEnabled: Boolean = false

    /** The name the ad managers read the debug-log switch by; the same as [debugEnabled]. */
    var logEnabled: Boolean
        get() = debugEnabled
        set(value) {
            debugEnabled = value
        }

    /**
     * EventReporter.reportAppStart passes this store to readMmkvBoolean to check the
     * "sp_agree_privacy" flag.
     */
    val prefsStore = ProtocolAndCacheHelper(19)

    fun isDebuggable(context: Context): Boolean {
        // A cached value is returned straight away; an exception returns false without caching, so
        // the next call tries again.
        cachedDebuggable?.let { return it }
        return try {
            val isDebug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            cachedDebuggable = isDebug
            isDebug
        } catch (e: Exception) {
            false
        }
    }

    fun logDebug(tag: String, msg: String) {
        if (!debugEnabled) return
        Log.d(tag, msg)
    }

    fun today(): String = AgreementUrls.dateFormat.format(Date())

    fun getDayArpu(popCode: String?): String {
        // A null or empty popCode falls back to today()'s string, so the key becomes that string
        // plus "_darpu"; a missing key reads as "0".
        val key = (if (popCode.isNullOrEmpty()) today() else popCode) + "_darpu"
        val value = MMKV.defaultMMKV().decodeString(key, "0") ?: "0"
        logDebug(TAG, "getDayArpu....>$value")
        return value
    }

    fun getDayIpuCount(popCode: String?): Int {
        // Same key rule as getDayArpu, with the suffix "_dipu"; a missing key reads as 0.
        val key = (if (popCode.isNullOrEmpty()) today() else popCode) + "_dipu"
        val count = MMKV.defaultMMKV().decodeInt(key, 0)
        logDebug(TAG, "getDayIpuCount....>$count")
        return count
    }

    @JvmName("loadFirstInstallTime")
    fun getFirstInstallTime(): Long {
        if (firstInstallTime == 0L) {
            val ctx = AppContext.instance.context
            val pm = ctx.packageManager
            firstInstallTime = pm.getPackageInfo(ctx.packageName, 0).firstInstallTime
        }
        return firstInstallTime
    }

    @JvmStatic
    fun getInstance(): EventReporter = EventReporter.instanceHolder.value as EventReporter

    fun getStatusBarHeight(ctx: Context): Float {
        var height = 0
        val appCtx = ctx.applicationContext
        // getIdentifier returns 0 when the platform has no such dimen, and the method then returns
        // 0f.
        val resId = appCtx.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            height = appCtx.resources.getDimensionPixelSize(resId)
        }
        return height.toFloat()
    }

    fun getScreenWidthDp(ctx: Context): Float {
        val density = ctx.resources.displayMetrics.density
        val widthPx = ctx.resources.displayMetrics.widthPixels
        // Guards against a zero density; for example, 1080 px at density 2.75 gives 392.73 + 0.5 =
        // 393.23, which rounds to 393 when converted with toInt().
        val divider = if (density <= 0) 1f else density
        return (widthPx / divider) + 0.5f
    }

    fun goToAgreement() {
        // If no URL is set, check throws IllegalStateException while commonKey is null; otherwise
        // the default URL is stored.
        if (AgreementUrls.agreementUrl.isEmpty()) {
            check(com.bumptech.glide.CommonKeyHolder.commonKey != null) { "CommonKey has not been initialized!" }
            AgreementUrls.agreementUrl = "https://docs.example/app_xy/yhxy.html"
        }
        if (AgreementUrls.agreementUrl.isEmpty()) {
            if (debugEnabled) Log.e(TAG, "goToAgreement agreementUrl is empty>${AgreementUrls.agreementUrl}")
            return
        }
        // The click is logged only once a URL is known; a null adLogger skips the event but the
        // page still opens.
        logDebug(AD_TAG, "onEvent..>click_agreement")
        adLogger?.logEvent("click_agreement")
        val ctx = AppContext.instance.context
        com.bumptech.glide.AppHelpers.openWebPage(ctx, ctx.getString(com.solvenex.base.R.string.user_agreement), AgreementUrls.agreementUrl)
    }

    fun goToPrivacy() {
        // Same flow as goToAgreement, but for the privacy URL and the private_policy title.
        if (AgreementUrls.privacyUrl.isEmpty()) {
            check(com.bumptech.glide.CommonKeyHolder.commonKey != null) { "CommonKey has not been initialized!" }
            AgreementUrls.privacyUrl = "https://docs.example/app_xy/yszc.html"
        }
        if (AgreementUrls.privacyUrl.isEmpty()) {
            if (debugEnabled) Log.e(TAG, "goToAgreement privacyUrl is empty>${AgreementUrls.privacyUrl}")
            return
        }
        logDebug(AD_TAG, "onEvent..>click_privacy")
        adLogger?.logEvent("click_privacy")
        val ctx = AppContext.instance.context
        com.bumptech.glide.AppHelpers.openWebPage(ctx, ctx.getString(com.solvenex.base.R.string.private_policy), AgreementUrls.privacyUrl)
    }
}

/*
 * Static helpers for ad app-link clicks and their event reports, JSON merging, themed dialogs and
 * tinted drawables, cache paths and the lyric cache, lyric time parsing, an undispatched coroutine
 * start, and reading package info from an APK. handleAppLinkClick and handleAutoClick try the
 * deep-link URL, then the package, and pass the result type to openByUrl, openByPackage or a fail
 * reporter; each writes applink_source and download_scene into the shared extra object before one
 * AdEventHandler.w event. Bits of check_applink_mode decide whether delayed follow-up checks are
 * posted on AdHandler. The only mutable state is debugEnabled, read by logDebug, and lyricCache,
 * set by initLyricCache.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

import com.bytedance.sdk.component.utils.wp
import com.ss.android.socialbase.appdownloader.m.z.gz
import com.ss.android.socialbase.downloader.downloader.dl
import com.ss.android.socialbase.downloader.i.z_2
import com.solvenex.base.common.CommonWebActivity

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import com.ss.android.downloadlib.AdEventHandler
import kotlinx.coroutines.unboxState
import com.afollestad.materialdialogs.MaterialDialog

import org.json.JSONException
import org.json.JSONObject

import app.core.AppContext
import applink.AppLinkResult
import applink.ClickRequest
import applink.DeepLinkManager
import applinkcheck.AppLinkOptConfig
import applinkcheck.ClickCheckTask
import applinkcheck.DelayedTask
import applinkcheck.TaskCenter
import app.bridge.CallbackBridge
import app.lyric.LyricDiskCache
import deeplink.DeepLinkConfig
import handler.AdHandler
import app.ads.AdHelper
import model.DownloadTask
import app.jaldemex.AppLinkHandler
import nativemodel.DeepLinkCallback
import nativemodel.DeepLinkRequest
import app.callback2.AppContextProvider
import stack.IntStack
import app.dao.MultiTypeHolder
import text.StringUtils
import theme.ViewUtils
import util.CommonUtils
import yyzd.musicplayer.R
import yyzd.musicplayer.util.ColorUtils

abstract class AppHelpers {

    companion object {

        const val DEFAULT = 0

        /** 调试日志开关 */
        @JvmField
        var debugEnabled: Boolean = false

        /** 歌词缓存 */
        @JvmField
        var lyricCache: LyricDiskCache? = null

        /**
         * 应用市场打开成功后上报并记录状态。
         */
        @JvmStatic
        fun reportMarketSuccess(source: String, extra: JSONObject, request: ClickRequest?, reportAdClick: Boolean) {
            val currentRequest = request
            try {
                DeepLinkConfig.put(extra, "applink_source", source)
                // A null request fails this !! after applink_source is already in extra; the
                // NullPointerException is caught below and handed to reportThrowable, so it does
                // not escape this method.
                DeepLinkConfig.put(extra, "download_scene", currentRequest!!.eventConfig.getDownloadScene())
                if (reportAdClick) {
                    // reportAdClick gates only this market_open_success event; the delayed check,
                    // the stored request update and the install-finish check below run either way.
                    AdEventHandler.w(null as String?, "market_open_success", extra, currentRequest)
                }
                // Bit 4 of check_applink_mode schedules a delayed result check. A non-positive
                // check_an_result_delay falls back to 1200 ms, so 0 or -5 both give 1200.
                if ((AppContextProvider.getSettings().optInt("check_applink_mode") and 4) != 0) {
                    val taskCenter = TaskCenter.instance
                    val holder = MultiTypeHolder(1, source, currentRequest, extra)
                    val delayTime = AppContextProvider.getSettings().optInt("check_an_result_delay", 1200)
                    val realDelay = if (delayTime > 0) delayTime.toLong() else 1200L
                    // The kind-1 holder carries source, request and extra into the delayed task.
                    // Example: check_an_result_delay 3000 posts after 3000 ms, and DelayedTask is
                    // given the same 3000.
                    AdHandler.instance.postDelayed(DelayedTask(taskCenter, realDelay, holder), realDelay)
                } else {
                    AppContextProvider.getLogger()
                    AppContextProvider.getContext()
                }
                val deepLinkManager = DeepLinkManager.instance
                // Reuses the stored request for this package when one exists, otherwise builds a
                // new one. Either way its state and jump fields are overwritten and saved before
                // the install-finish check runs.
                var deepLinkRequest = deepLinkManager.findByPackageName((currentRequest.model as DownloadTask).packageName)
                if (deepLinkRequest != null) {
                    if (!TextUtils.isEmpty("d")) {
                        TextUtils.isEmpty("onMarketSuccess")
                    }
                } else {
                    if (!TextUtils.isEmpty("d")) {
                        TextUtils.isEmpty("onMarketSuccess")
                    }
                    deepLinkRequest = DeepLinkRequest(currentRequest.model, currentRequest.eventConfig, currentRequest.controller, 0)
                }
                deepLinkRequest.state = 2
                val currentTimeMillis = System.currentTimeMillis()
                // The install start time is only overwritten with a positive clock value.
                if (currentTimeMillis > 0) {
                    deepLinkRequest.installStartTime = currentTimeMillis
                }
                deepLinkRequest.jumpType = 4
                deepLinkRequest.jumpResult = 2
                deepLinkManager.save(deepLinkRequest)
                if (!TextUtils.isEmpty("d")) {
                    TextUtils.isEmpty("onMarketSuccess")
                }
                // Gets the request object that was just saved, so it sees state 2, jump type 4 and
                // the new install start time.
                AdHelper.checkMarketInstallFinish(deepLinkRequest)
            } catch (ex: Exception) {
                // A model that is not a DownloadTask fails the cast above and also lands here;
                // events already sent and data already saved before the failure stay as they are.
                val isAdEvent = true
                AppLinkHandler.reportThrowable(isAdEvent, ex, "onMarketSuccess")
            }
        }

        /**
         * 通过包名打开 App 后上报
         */
        @JvmStatic
        fun openByPackage(source: String, extra: JSONObject, callback: DeepLinkCallback) {
            // Writes into the caller's extra object; when called from handleAppLinkClick, this is
            // the same product object that was first tagged click_by_sdk.
            DeepLinkConfig.put(extra, "applink_source", source)
            DeepLinkConfig.put(extra, "download_scene", callback.getDownloadScene())
            AdEventHandler.w(null as String?, "deeplink_app_open", extra, callback)
            // Only these four sources trigger the follow-up check. Any other source gets just the
            // open event.
            when (source) {
                "by_package", "auto_by_package", "notify_by_package", "dialog_by_package" -> {
                    // Bit 1 of check_applink_mode schedules a ClickCheckTask after 5 s. Mode 0 is
                    // used for package opens and 1 for URL opens. The same delay is given to
                    // DelayedTask and to postDelayed.
                    if ((AppContextProvider.getSettings().optInt("check_applink_mode") and 1) != 0) {
                        // The flag is added to extra just before the check task is built from it;
                        // the return after posting skips the plain branch below.
                        DeepLinkConfig.put(extra, "check_applink_result_by_sdk", 1)
                        val taskCenter = TaskCenter.instance
                        val clickCheckTask = ClickCheckTask(extra, callback, 0)
                        AdHandler.instance.postDelayed(DelayedTask(taskCenter, 5000L, clickCheckTask), 5000L)
                        return
                    }
                    AppContextProvider.getLogger()
                    AppContextProvider.getContext()
                    callback.getModel()
                    callback.getEventConfig()
                    callback.getController()
                    return
                }
            }
        }

        /**
         * 将 src 的所有键值复制到 dest
         */
        @JvmStatic
        fun copyJson(src: JSONObject?, dest: JSONObject) {
            // A null src leaves dest untouched. Keys already in dest are replaced by src's values,
            // since JSONObject.put overwrites.
            if (src == null) return
            try {
                val iterator = src.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    dest.put(key, src.get(key))
                }
            } catch (e: JSONException) {
                // A JSONException stops the copy at that key; keys copied before it stay in dest,
                // and the exception goes to wp.z instead of the caller.
                wp.z(e)
            }
        }

        /**
         * 处理 SDK 点击时的 AppLink 跳转
         */
        @JvmStatic
        fun handleAppLinkClick(clickRequest: ClickRequest): Boolean {
            // The model must be a DownloadTask; any other type throws ClassCastException out of
            // this method, since nothing here catches it.
            val task = clickRequest.model as DownloadTask
            // A null deepLink gives a null url, which still goes to tryOpenUrl; only the URL fail
            // report below depends on the url being non-empty.
            val url = task.deepLink?.openUrl
            val product = JSONObject()
            DeepLinkConfig.putBaseParams(product, clickRequest)
            DeepLinkConfig.put(product, "applink_source", "click_by_sdk")
            AdEventHandler.w(null as String?, "applink_click", product, clickRequest)

            var result = DeepLinkConfig.tryOpenUrl(url, clickRequest)

            // Type 2 means the URL did not open. The package is then tried whether or not a url
            // existed, and its result replaces the URL result for the switch below.
            if (result.getType() == 2) {
                if (!TextUtils.isEmpty(url)) {
                    reportUrlOpenFail("by_url", result, product, clickRequest)
                }
                val context = AppContextProvider.getContext()
                val packageName = (clickRequest.model as DownloadTask).packageName
                result = DeepLinkConfig.tryOpenPackage(context, packageName, clickRequest)
            }

            val entry = DeepLinkManager.instance.findById(clickRequest.id)
            // With no stored DeepLinkManager entry and link_ad_click_event == 1, the click is
            // reported here with code 0. The success-time report with code 2 below is then
            // skipped, so a click is not counted twice.
            val adClickDirectly = entry == null && AppContextProvider.getSettings().optInt("link_ad_click_event") == 1
            if (adClickDirectly) {
                (clickRequest.model as? DownloadTask)?.let {
                    it.clickType = 4
                }
                AdEventHandler.r(clickRequest.id, 0)
            }

            // Result types: 1 URL opened, 3 package opened, 4 package launch failed. Only 1 and 3
            // count as success.
            var success = false
            when (result.getType()) {
                1 -> {
                    openByUrl("by_url", product, clickRequest)
                    success = true
                }
                3 -> {
                    openByPackage("by_package", product, clickRequest)
                    success = true
                }
                // A failed package launch is reported but leaves success false; any other type
                // goes to reportError and likewise counts as failure.
                4 -> reportAppOpenFail("by_package", result, product, clickRequest)
                else -> AppLinkHandler.reportError("AppLinkClick default")
            }

            if (success && !adClickDirectly) {
                CallbackBridge.getInstance()
                // click_event_switch 1 reports only if this id and extraTag pair has not been
                // reported yet. Switch 2 reports on every success, and other values never report.
                if ((z_2.dl().z("click_event_switch", 0) == 1
                        && !CallbackBridge.getInstance().hasReported(clickRequest.id, (clickRequest.model as DownloadTask).extraTag))
                    || z_2.dl().z("click_event_switch", 0) == 2) {
                    AdEventHandler.r(clickRequest.id, 2)
                }
            }

            return success
        }

        /**
         * 自动拉起 AppLink
         */
        @JvmStatic
        fun handleAutoClick(url: String?, request: DeepLinkRequest): Boolean {
            // Only linkMode 1 or 2 may auto-open. Returns true only when the URL or package launch
            // succeeded.
            val linkStatus = request.linkMode
            val isValid = linkStatus == 2 || linkStatus == 1
            if (isValid) {
                // The check passes if either the request's openUrl or the url argument is
                // non-empty, but the launch itself uses request.openUrl.
                if (!TextUtils.isEmpty(request.openUrl) || !TextUtils.isEmpty(url)) {
                    com.ss.android.socialbase.downloader.notification.g_2.z().m(request.downloadId)
                    val product = JSONObject()
                    DeepLinkConfig.putBaseParams(product, request)
                    DeepLinkConfig.put(product, "applink_source", "auto_click")
                    AdEventHandler.w(null as String?, "applink_click", product, request)
                    val linkUrl = request.openUrl
                    val packageName = request.packageName
                    var result = DeepLinkConfig.tryOpenUrl(linkUrl, request)
                    val optMode = AppLinkOptConfig.mode
                    // app_link_opt_switch is read from this request's download settings, not from
                    // the global settings that the other checks in this file use.
                    val optSwitch = DeepLinkConfig.getDownloadSettings(request).getInt("app_link_opt_switch")
                    // Package fallback requires app_link_opt_switch == 1. Otherwise a failed URL
                    // (type 2) is just reported below.
                    val shouldFallback = optSwitch == 1 && result.getType() == 2
                    if (shouldFallback) {
                        val context = AppContextProvider.getContext()
                        result = DeepLinkConfig.tryOpenPackage(context, packageName, request)
                    }
                    // Unlike handleAppLinkClick, a failed URL without the package fallback stays
                    // type 2 and is reported as auto_by_url. Types outside 1 to 4 send nothing and
                    // end in false.
                    when (result.getType()) {
                        1 -> {
                            openByUrl("auto_by_url", product, request)
                            return true
                        }
                        3 -> {
                            openByPackage("auto_by_package", product, request)
                            return true
                        }
                        2 -> reportUrlOpenFail("auto_by_url", result, product, request)
                        4 -> reportAppOpenFail("auto_by_package", result, product, request)
                    }
                }
            }
            return false
        }

        /**
         * 判断是否为 TT 补丁类型
         */
        @JvmStatic
        fun isTtPatchType(mimeType: String?, downloadManager: z_2?): Boolean {
            // A null manager gives false. Otherwise apk_update_handler_enable must read 1 and
            // mimeType must equal application/ttpatch exactly; the comparison is case-sensitive,
            // and a null mimeType gives false.
            if (downloadManager == null) return false
            val enabled = downloadManager.z("apk_update_handler_enable", 1)
            return enabled == 1 && "application/ttpatch" == mimeType
        }

        @JvmStatic
        fun logDebug(msg: String) {
            // Logs only while debugEnabled is set, so release builds pay only the flag check.
            if (debugEnabled) {
                // The thread name is logged first and the message on its own line after it, under
                // one fixed tag.
                Log.i("GDT_ADN", "Thread name is\uff1a"
                    + Thread.currentThread().getName()
                    + "\nContent is\uff1a"
                    + msg)
            }
        }

        /**
         * Text for an empty half-open range. Example: from 5 and to 5 give Random range is empty:
         * [5, 5).
         */
        @JvmStatic
        fun emptyRangeMessage(from: Number, to: Number): String = "Random range is empty: [$from, $to)."

        /**
         * Accepts "m:s" or "m:s.x", with '.' treated like ':'. Minutes and seconds are scaled to
         * ms, and a third part is added as-is. Example: "01:23.45" gives 60000 + 23000 + 45 =
         * 83045, and "2:05" gives 125000. A single part throws an index error, and non-digits
         * throw NumberFormatException.
         */
        @JvmStatic
        fun parseDurationMs(time: String): Int {
            val parts = Regex(":").split(time.replace('.', ':'), 0).toTypedArray()
            val result: Int
            // Three or more parts take the first branch, and any part after the third is ignored,
            // so 1:02:03:04 reads like 1:02:03.
            if (parts.size > 2) {
                val minutes = parts[0].toInt() * 60000
                val seconds = parts[1].toInt() * 1000 + minutes
                // The third part is padded with two zeros and cut to three digits, so it reads as
                // a decimal fraction of a second: 5 becomes 500, 45 becomes 450 and 1234 becomes
                // 123. So 01:23.45 gives 60000 + 23000 + 450 = 83450.
                result = (parts[2] + "00").take(3).toInt() + seconds
            } else {
                val minutes = parts[0].toInt() * 60000
                result = parts[1].toInt() * 1000 + minutes
            }
            return result
        }

        /**
         * Sends deeplink_url_open_fail with the failed result's error code; both click handlers
         * call it for result type 2.
         */
        @JvmStatic
        fun reportUrlOpenFail(source: String, result: AppLinkResult, extra: JSONObject, callback: DeepLinkCallback) {
            DeepLinkConfig.put(extra, "applink_source", source)
            DeepLinkConfig.put(extra, "error_code", result.errorCode)
            DeepLinkConfig.put(extra, "download_scene", callback.getDownloadScene())
            AdEventHandler.w(null as String?, "deeplink_url_open_fail", extra, callback)
        }

        @JvmStatic
        fun openByUrl(source: String, extra: JSONObject, callback: DeepLinkCallback) {
            // Called for result type 1; like openByPackage, it writes source and scene into the
            // caller's extra and sends deeplink_url_open before any check is considered.
            DeepLinkConfig.put(extra, "applink_source", source)
            DeepLinkConfig.put(extra, "download_scene", callback.getDownloadScene())
            AdEventHandler.w(null as String?, "deeplink_url_open", extra, callback)

            val isUrlSource = when (source) {
                "auto_by_url",
                "by_url",
                "notify_by_url",
                "dialog_by_url" -> true
                else -> false
            }
            // Same bit-1 check as openByPackage, but with ClickCheckTask mode 1 and only for the
            // four URL sources.
            if (isUrlSource) {
                if ((AppContextProvider.getSettings().optInt("check_applink_mode") and 1) != 0) {
                    DeepLinkConfig.put(extra, "check_applink_result_by_sdk", 1)
                    val taskCenter = TaskCenter.instance
                    val clickCheckTask = ClickCheckTask(extra, callback, 1)
                    AdHandler.instance.postDelayed(DelayedTask(taskCenter, 5000L, clickCheckTask), 5000L)
                    return
                }
                AppContextProvider.getLogger()
                AppContextProvider.getContext()
                callback.getModel()
                callback.getEventConfig()
                callback.getController()
            }
        }

        /**
         * Every color is read from theme attributes of the builder's own context. Text, title and
         * the three buttons all use text_color_primary, with 0 or null passed as the fallback;
         * only the widget color comes from ThemeStore's accent.
         */
        @JvmStatic
        fun createDialog(context: Context): MaterialDialog.Builder {
            return MaterialDialog.Builder(context).apply {
                val ctx = getContext()
                val themeColorAttr = R.attr.text_color_primary
                contentColor(CommonUtils.getAttrColor(ctx, themeColorAttr, 0))
                titleColor(CommonUtils.getAttrColor(ctx, themeColorAttr, 0))
                positiveColor(CommonUtils.getAttrColorStateList(ctx, themeColorAttr, null))
                negativeColor(CommonUtils.getAttrColorStateList(ctx, themeColorAttr, null))
                neutralColor(CommonUtils.getAttrColorStateList(ctx, themeColorAttr, null))
                buttonRippleColor(CommonUtils.getAttrColor(ctx, R.attr.ripple_color, 0))
                backgroundColor(CommonUtils.getAttrColor(ctx, R.attr.background_color_dialog, 0))
                itemsColor(CommonUtils.getAttrColor(ctx, themeColorAttr, 0))
                widgetColor(theme.ThemeStore.accentColor())
            }
        }

        /**
         * Uses the first existing external cache dir when external storage is mounted or built-in,
         * else the internal cache dir. Only the path is returned; nothing is created here.
         */
        @JvmStatic
        fun getCacheFile(context: Context, fileName: String): File {
            val externalState = Environment.getExternalStorageState()
            // The condition also holds when external storage is built-in but not mounted; then the
            // loop below may find no usable directory, and the internal cache is used.
            val isStorageReady = "mounted" == externalState || !Environment.isExternalStorageRemovable()
            var candidatePath = ""
            if (isStorageReady) {
                val cacheDirs = context.getExternalCacheDirs()
                var index = 0
                while (index < cacheDirs.size) {
                    val dir = cacheDirs[index]
                    // Directories are tried in array order; null entries and paths that are not
                    // existing directories are skipped, so a missing volume falls through to the
                    // next one.
                    if (dir != null && dir.exists() && dir.isDirectory()) {
                        val cacheDir = dir
                        candidatePath = cacheDir.getAbsolutePath()
                        break
                    }
                    index++
                }
            }
            val dirPath = if (TextUtils.isEmpty(candidatePath)) {
                context.getCacheDir().getPath()
            } else {
                candidatePath
            }
            // The name is joined to the directory with one separator. Example: dirPath /x/cache
            // and fileName lyric give /x/cache/lyric.
            val cacheDirectory = File(StringUtils.appendAll(StringUtils.newBuilder(dirPath), File.separator, fileName))
            return cacheDirectory
        }

        /**
         * Returns an unbuilt builder for an indeterminate progress dialog that cannot be
         * cancelled: message becomes the title and please_wait the content. The caller still
         * builds and shows it.
         */
        @JvmStatic
        fun showDialog(activity: Activity, message: String): MaterialDialog.Builder {
            val dialog = createDialog(activity).apply {
                title(message)
            }
            return dialog.apply {
                content(R.string.please_wait)
                cancelable(false)
            }.apply {
                progress(true, 0)
            }
        }

        /**
         * mutate() keeps the new stroke and color from reaching other uses of bg_stroke_rect. The
         * stroke is 1 dp of the accent passed through adjustAlpha with 0.8, and the fill is the
         * plain accent; a resource that is not a GradientDrawable throws ClassCastException.
         */
        @JvmStatic
        fun createStrokedDrawable(context: Context): GradientDrawable {
            val resources: android.content.res.Resources = context.getResources()
            val drawable = resources.getDrawable(R.drawable.bg_stroke_rect).mutate() as GradientDrawable
            val strokeWidth = ViewUtils.dpToPx(context, 1.0f)
            val themeColor = theme.ThemeStore.accentColor()
            val strokeColor = ColorUtils.adjustAlpha(themeColor, 0.8f)
            drawable.setStroke(strokeWidth, strokeColor)
            val fillColor = theme.ThemeStore.accentColor()
            drawable.setColor(fillColor)
            return drawable
        }

        @JvmStatic
        fun initLyricCache(context: Context) {
            try {
                // The lyric folder sits under whichever cache dir getCacheFile picks, so it is in
                // internal storage when no external cache dir exists. Each successful call opens a
                // new cache and replaces lyricCache.
                val cacheDir = getCacheFile(context, "lyric")
                if (!cacheDir.exists()) {
                    // mkdir creates one level, which works because the parent is an existing cache
                    // dir.
                    cacheDir.mkdir()
                }
                try {
                    val packageName = context.getPackageName()
                    // The cache is keyed by the app version code. If the package lookup fails,
                    // version 1 is used instead. An IOException leaves lyricCache unchanged.
                    val versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode
                    lyricCache = LyricDiskCache.open(cacheDir, versionCode)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    lyricCache = LyricDiskCache.open(cacheDir, 1)
                }
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
        }

        /**
         * Returns fallback when the theme leaves attr undefined, as TypedArray.getColor does.
         */
        @JvmStatic
        fun getThemeColor(context: Context, attr: Int, fallback: Int): Int {
            // The TypedArray is recycled in finally, so it goes back to the pool even if reading
            // it throws.
            val typedArray = context.getTheme().obtainStyledAttributes(intArrayOf(attr))
            try {
                return typedArray.getColor(0, fallback)
            } finally {
                typedArray.recycle()
            }
        }

        /**
         * Returns null when the theme leaves attr undefined.
         */
        @JvmStatic
        fun getThemeDrawable(context: Context, attr: Int): Drawable? {
            val typedArray = context.getTheme().obtainStyledAttributes(intArrayOf(attr))
            try {
                return typedArray.getDrawable(0)
            } finally {
                typedArray.recycle()
            }
        }

        @JvmStatic
        fun openWebPage(context: Context, title: String, url: String) {
            val intent = Intent(context, CommonWebActivity::class.java).apply {
                // NEW_TASK is needed because the context may not be an Activity. Assigning flags
                // replaces any flags set earlier on the intent.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("web_title", title)
                putExtra("web_url", url)
            }
            context.startActivity(intent)
        }

        /**
         * Runs block at once on the calling thread, with receiver as its receiver and coroutine as
         * the completion it resumes, then completes coroutine with whatever the block returned.
         */
        @JvmStatic
        internal fun runUndispatched(
            coroutine: kotlinx.coroutines.internal.ScopeCoroutine<Any?>,
            receiver: kotlinx.coroutines.internal.ScopeCoroutine<Any?>,
            block: Function2<*, *, *>,
        ): Any? {
            // A thrown exception becomes a CompletedExceptionally result instead of escaping, so it
            // goes through the same makeCompletingOnce handling as a normal result.
            val result = try {
                // A BaseContinuationImpl block is called directly with the two arguments; any
                // other function object is started through CommonUtils.startCoroutine.
                if (block is BaseContinuationImpl) {
                    @Suppress("UNCHECKED_CAST")
                    (block as Function2<Any?, Any?, Any?>).invoke(receiver, coroutine)
                } else {
                    CommonUtils.startCoroutine(block, receiver, coroutine)
                }
            } catch (t: Throwable) {
                kotlinx.coroutines.CompletedExceptionally(t, false)
            }
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            // A suspending block returns the marker unchanged to the caller. COMPLETING_WAITING_CHILDREN
            // from makeCompletingOnce is also reported as suspended, and a CompletedExceptionally
            // outcome has its cause rethrown.
            if (result === suspended) return suspended
            val afterResume = coroutine.makeCompletingOnce(result)
            if (afterResume === kotlinx.coroutines.COMPLETING_WAITING_CHILDREN) return suspended
            if (afterResume is kotlinx.coroutines.CompletedExceptionally) throw afterResume.cause
            // A plain completion is unwrapped by unboxState, so the caller gets the block's own
            // return value.
            return afterResume.unboxState()
        }

        @JvmStatic
        fun tintDrawable(drawable: Drawable, tint: Int): Drawable {
            // mutate() comes before tinting so the tint does not spread to other drawables sharing
            // the same resource state.
            val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
            // ColorStateList.valueOf gives one color for every view state, so pressed and disabled
            // states get the same tint.
            val tintList = ColorStateList.valueOf(ColorUtils.applyAlpha(tint, 1.0f))
            DrawableCompat.setTintList(wrappedDrawable, tintList)
            return wrappedDrawable
        }

        @JvmStatic
        fun setTintedBackground(view: View, icon: Int, tint: Int) {
            // Icons load through the app context, so they are resolved against the application
            // theme, not the view's.
            val app = AppContext.instance
            // ImageViews get the tinted drawable as their image and any other view as its
            // background. A missing resource fails the !!.
            if (view is ImageView) {
                val drawable = AppCompatResources.getDrawable(app.getContext(), icon)
                view.setImageDrawable(tintDrawable(drawable!!, tint))
            } else {
                val drawable2 = AppCompatResources.getDrawable(app.getContext(), icon)
                view.setBackground(tintDrawable(drawable2!!, tint))
            }
        }

        @JvmStatic
        fun getTintedDrawable(context: Context, icon: Int, tint: Int): Drawable {
            // Resolved against the given context's theme; an unknown id throws
            // Resources.NotFoundException.
            val drawable = context.getResources().getDrawable(icon, context.getTheme())
            return tintDrawable(drawable, tint)
        }

        /**
         * A missing key makes optString return "", which fails to parse, so missing, empty and
         * non-numeric values all yield 0.
         */
        @JvmStatic
        fun optLong(key: String, json: JSONObject?): Long {
            if (json == null) return 0L
            val value = json.optString(key)
            return try {
                // A numeric JSON value is read through its string form, so {size: 42} gives 42.
                // Spaces, a decimal point or a value past the Long range also fail to parse, so "
                // 42" and "4.2" give 0.
                value.toLong()
            } catch (e: NumberFormatException) {
                0L
            }
        }

        /**
         * Null and "" are both skipped. If every value is empty, "" is returned.
         */
        @JvmStatic
        fun firstNonEmpty(vararg values: String?): String {
            // Example: null, "", "a", "b" gives "a"; the cast holds because isEmpty has already
            // ruled out null.
            for (value in values) {
                if (!TextUtils.isEmpty(value)) {
                    return value as String
                }
            }
            return ""
        }

        /**
         * Sources are applied in order, so later ones win on duplicate keys: {a:1} then {a:2}
         * gives {a:2}. Null sources are skipped, and no arguments gives an empty object.
         */
        @JvmStatic
        fun mergeJson(vararg sources: JSONObject?): JSONObject {
            val merged = JSONObject()
            if (sources.size == 0) return merged
            for (source in sources) {
                // Each source is copied through copyJson, so a JSONException in one source keeps
                // the keys copied so far, and the loop moves on to the next source.
                if (source != null) copyJson(source, merged)
            }
            return merged
        }

        /**
         * Type 5 is treated as market opened and type 6 as market failed. Any other type is
         * ignored. A blank result.source becomes "open_market".
         */
        @JvmStatic
        fun handleBackupDownload(
            result: AppLinkResult,
            clickRequest: ClickRequest,
            reportMarket: Boolean
        ) {
            val source = firstNonEmpty(result.source, "open_market")
            val extra = JSONObject()
            // Set before the type check, so both the success report and the failure event carry
            // ttdownloader_type backup.
            DeepLinkConfig.put(extra, "ttdownloader_type", "backup")
            val resultType = result.getType()
            if (resultType == 5) {
                // reportMarket becomes reportAdClick there, deciding only whether
                // market_open_success is sent; the delayed check and the install check still run.
                reportMarketSuccess(source, extra, clickRequest, reportMarket)
                return
            }
            if (resultType != 6) return
            DeepLinkConfig.put(extra, "error_code", result.errorCode)
            DeepLinkConfig.put(extra, "download_scene", clickRequest.eventConfig.getDownloadScene())
            AdEventHandler.w(null as String?, "market_open_failed", extra, clickRequest)
        }

        @JvmStatic
        fun reportError(errorCode: String?) {
            // Nothing is built when dl.m() is null.
            if (dl.m() == null) return
            val errorJson = JSONObject()
            try {
                errorJson.put("message", errorCode)
            } catch (e: JSONException) {
            }
        }

        /**
         * Counterpart of reportUrlOpenFail for result type 4, a failed package launch, sending
         * deeplink_app_open_fail.
         */
        @JvmStatic
        fun reportAppOpenFail(source: String, result: AppLinkResult, extra: JSONObject, callback: DeepLinkCallback) {
            DeepLinkConfig.put(extra, "applink_source", source)
            DeepLinkConfig.put(extra, "error_code", result.errorCode)
            DeepLinkConfig.put(extra, "download_scene", callback.getDownloadScene())
            AdEventHandler.w(null as String?, "deeplink_app_open_fail", extra, callback)
        }

        /**
         * The manual manifest parse is tried only when that downloader switch is on and the device
         * is below API 26. If it throws, PackageManager is used as the fallback. Null means both
         * paths failed.
         */
        @JvmStatic
        fun getPackageArchiveInfo(context: Context, file: File, flags: Int): PackageInfo? {
            if (com.ss.android.socialbase.downloader.pf.z_2.z(268435456) && Build.VERSION.SDK_INT < 26) {
                try {
                    return parseApkManifest(file)
                } catch (t: Throwable) {
                    reportError(t.message)
                }
            }
            val manager = context.getPackageManager()
            if (manager == null) {
                reportError("packageManager == null")
            } else {
                try {
                    // A PackageManager exception is reported and turned into null. A null return
                    // from PackageManager is passed through without a report.
                    return manager.getPackageArchiveInfo(file.getPath(), flags)
                } catch (t: Throwable) {
                    reportError("pm.getPackageArchiveInfo failed: ${t.message}")
                }
            }
            return null
        }

        /**
         * Reads package name, versionName and versionCode straight from the binary
         * AndroidManifest.xml inside the APK, without PackageManager. Every failure, including a
         * missing entry, surfaces as a_2 whose message carries the cause.
         */
        @JvmStatic
        fun parseApkManifest(apkFile: File): PackageInfo {
            var fis: FileInputStream? = null
            var manifestStream: InputStream? = null
            var parser: com.ss.android.socialbase.appdownloader.m.z.c_2? = null
            try {
                fis = FileInputStream(apkFile)
                // Once the manifest entry is found, manifestStream and zis are the same stream, so
                // closing manifestStream closes the zip stream too; otherwise only fis is closed.
                val zis = ZipInputStream(fis)
                var entry: ZipEntry?
                while (true) {
                    entry = zis.getNextEntry()
                    if (entry == null) {
                        break
                    }
                    if (entry.isDirectory()) {
                        try {
                            zis.closeEntry()
                        } catch (ignored: Throwable) {
                        }
                        continue
                    }
                    // Only a root-level entry named exactly AndroidManifest.xml matches; the match
                    // is case-sensitive, and a manifest inside a folder is skipped.
                    if ("AndroidManifest.xml" == entry.getName()) {
                        // zis is now positioned on this entry's data, so reading from it yields
                        // only the manifest bytes.
                        manifestStream = zis
                        break
                    }
                    try {
                        zis.closeEntry()
                    } catch (ignored: Throwable) {
                    }
                }
                // Reached after the loop ends either on the manifest entry or at the end of the
                // archive. Only the first case may go on to parsing.
                if (entry == null || "AndroidManifest.xml" != entry.getName()) {
                    throw com.ss.android.socialbase.appdownloader.m.z.a_2("没有找到AndroidManifest.xml entry")
                }
                val newParser = com.ss.android.socialbase.appdownloader.m.z.c_2()
                newParser.b = false
                val stack = IntStack(0)
                stack.items = IntArray(32)
                newParser.d = stack
                newParser.f = -1
                newParser.g = -1
                newParser.h = null
                // the parser is released on failure only once it is fully set up
                parser = newParser
                newParser.d()
                if (manifestStream != null) {
                    val reader = CallbackBridge(9, false)
                    reader.input = manifestStream
                    newParser.a = reader
                }
                var eventType: Int
                // Pulls events until the first start tag (2). Reaching end of document (1) first
                // means the manifest has no element and is an error.
                do {
                    if (newParser.a == null) {
                        throw gz("Parser is not opened.", newParser, null)
                    }
                    eventType = try {
                        newParser.b()
                        newParser.f
                    } catch (e: IOException) {
                        // The parser is released before the IOException goes on to the outer
                        // handler.
                        newParser.d()
                        throw e
                    }
                    if (eventType == 1) {
                        throw com.ss.android.socialbase.appdownloader.m.z.a_2("已达到END_DOCUMENT")
                    }
                } while (eventType != 2)
                var attrCount = -1
                if (eventType == 2) {
                    // Five ints per attribute, so a 15-int array means three attributes.
                    attrCount = newParser.h.size / 5
                }
                var versionName: String? = null
                var versionCodeStr: String? = null
                var packageName: String? = null
                // Attributes of the first element are matched by plain name; if a name occurs
                // twice, the later value wins.
                for (i in 0 until attrCount) {
                    if ("versionName" == newParser.c(i)) {
                        versionName = getManifestAttrValue(newParser, i)
                    } else if ("versionCode" == newParser.c(i)) {
                        versionCodeStr = getManifestAttrValue(newParser, i)
                    } else if ("package" == newParser.c(i)) {
                        packageName = getManifestAttrValue(newParser, i)
                    }
                }
                var versionCode: Long = -1L
                try {
                    versionCode = java.lang.Long.parseLong(versionCodeStr)
                } catch (e: com.ss.android.socialbase.appdownloader.m.z.a_2) {
                }
                // -1 marks "no usable versionCode"; the result is rejected rather than returned
                // with a bogus code.
                if (versionCode == -1L) {
                    throw com.ss.android.socialbase.appdownloader.m.z.a_2("versionCode获取失败: $versionCodeStr")
                }
                val packageInfo = PackageInfo()
                packageInfo.versionName = versionName
                // PackageInfo.versionCode is an int, so only the low 32 bits of a larger parsed
                // value are kept.
                packageInfo.versionCode = versionCode.toInt()
                // A manifest with no package attribute gives an empty package name rather than
                // null.
                packageInfo.packageName = packageName ?: ""
                // On success, cleanup runs entry, parser, manifest stream, then file stream, each
                // in its own try so that one failure does not skip the rest.
                try {
                    zis.closeEntry()
                } catch (ignored: Throwable) {
                }
                try {
                    newParser.d()
                } catch (ignored: Throwable) {
                }
                if (manifestStream != null) {
                    try {
                        manifestStream.close()
                    } catch (ignored: Throwable) {
                    }
                }
                try {
                    fis.close()
                } catch (ignored: Throwable) {
                }
                return packageInfo
            } catch (t: Throwable) {
                // The finally block runs before the new exception leaves and closes only what was
                // opened: parser is still null if setup was not reached, and manifestStream is
                // null if no manifest entry was found. Example: a missing APK fails at
                // FileInputStream, leaving fis null, so nothing is closed.
                try {
                    throw com.ss.android.socialbase.appdownloader.m.z.a_2("throwable: ${t.message}$t")
                } finally {
                    if (parser != null) {
                        try {
                            parser.d()
                        } catch (ignored: Throwable) {
                        }
                    }
                    if (manifestStream != null) {
                        try {
                            manifestStream.close()
                        } catch (ignored: Throwable) {
                        }
                    }
                    if (fis != null) {
                        try {
                            fis.close()
                        } catch (ignored: Throwable) {
                        }
                    }
                }
            }
        }

        /**
         * Each attribute takes five ints in parser.h: offset 2 is the raw string index, 3 is the
         * value type and 4 is the data. The type codes follow the Android binary XML value types.
         */
        @JvmStatic
        fun getManifestAttrValue(parser: com.ss.android.socialbase.appdownloader.m.z.c_2, index: Int): String {
            val baseIndex = parser.a(index)
            val type = parser.h[baseIndex + 3]
            val data = parser.h[parser.a(index) + 4]
            // Type 3 is a string value and returns the string for the index at offset 2; the type
            // is checked again before the lookup, and a failed recheck gives an empty string.
            return if (type == 3) {
                val attrIndex = parser.a(index)
                if (parser.h[attrIndex + 3] == 3) {
                    parser.c.v(parser.h[attrIndex + 2])
                } else ""
            } else if (type == 2) {
                // A reference-to-attribute value is printed as "?" plus eight hex digits, prefixed
                // "android:" when the top byte of the id is 1. Example: 0x01010001 gives
                // "?android:01010001".
                val prefix = if ((data ushr 24) == 1) "android:" else ""
                String.format("?%s%08X", prefix, data)
            } else if (type >= 16 && type <= 31) {
                data.toString()
            } else {
                // Other types, including references (type 1), print as a diagnostic such as <0x10,
                // type 0x05>. A versionCode in this form fails to parse, so parseApkManifest
                // throws and the APK is rejected.
                String.format("<0x%X, type 0x%02X>", data, type)
            }
        }
    }
}

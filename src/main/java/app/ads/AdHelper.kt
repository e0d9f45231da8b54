/*
 * Gathers many unrelated callback and factory implementations in one class; the constructor's kind
 * is read here only by construct. The ad load and show callbacks write debug logs only when
 * BaseUtils.logEnabled is set, and the video callbacks do nothing. The encoder writes a GIF's
 * bytes out as they are, and the bitmap methods create and recycle Bitmaps directly. The companion
 * keeps a lazily created shared instance and checks overlay permission by reflection. For
 * market-install tracking, it reads global and per-request switches, then may register a receiver
 * with a timed unregister, start a poller and hand the request to StateHelper.
 */
package app.ads

import ad.AdCallback
import adload.AdLoadListener
import android.app.AppOpsManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Binder
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.BaseUtils
import bitmap.BitmapProvider
import com.bumptech.glide.util.ByteBufferUtil
import callback.DownloadCallback
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bytedance.sdk.component.utils.wp
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError
import com.ss.android.socialbase.downloader.downloader.js
import com.ss.android.socialbase.downloader.e.dl
import com.ss.android.socialbase.downloader.i.z_2
import config.DeepLinkConfig
import app.ad.callback.AdCallbackDispatcher
import download.DownloadModelStore
import download.StateHelper
import app.ads.callback.AudioModel
import app.ads.callback.LoaderBuilder
import loader.DelegatingLoader
import app.ads.callback.BaseLoader
import app.ads.callback.LoaderRegistry
import model.DeepLinkRequest
import option.Options
import option.ResourceEncoder
import app.db.room.PlaylistRepository
import pool.HolderFactory
import app.receiver.DownloadReceiverHolder
import receiver.ReceiverListener
import app.jaldemex.AppLinkHandler
import sdk.GlobalSettings
import sdk.InstallPoller
import app.widget.CheckedChangeListener
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap
import org.json.JSONException
import org.json.JSONObject
import yyzd.musicplayer.util.CommandIntents
import yyzd.musicplayer.util.FileUtils

/**
 * kind takes part only in construct: 9 gives a TreeSet, 10 gives a ConcurrentSkipListMap, and any
 * other value, KIND_DEFAULT among them, gives a LinkedTreeMap.
 */
class AdHelper(val kind: Int) : LoaderBuilder, ResourceEncoder, ReceiverListener, HolderFactory, FrameWaiter, ObjectConstructor<Any>, NativeExpressMediaListener, BitmapProvider, js,
    AdLoadListener,
    AdCallback, CheckedChangeListener {

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Delegates to the companion, so the instance and static checks always agree.
     */
    fun hasPermission(context: Context): Boolean = Companion.hasFloatWindowPermission(context)

    /**
     * The JvmName keeps this member's JVM name apart from the companion's static method of the
     * same name, which would otherwise clash for Java callers.
     */
    @JvmName("hasFloatWindowPermissionOf")
    fun hasFloatWindowPermission(context: Context): Boolean = Companion.hasFloatWindowPermission(context)

    /**
     * The lock on this is held only while the repository is constructed; the caller gets a new
     * PlaylistRepository on every call.
     */
    fun createSession(): PlaylistRepository {
        return synchronized(this) {
            PlaylistRepository()
        }
    }

    /**
     * Each call returns a new LockedResource; no holder is reused.
     */
    override fun createHolder(): Any {
        return LockedResource()
    }

    override fun registerSelf(activity: FragmentActivity?) {

    }

    override fun onAdLoadFailed(code: Int, msg: String) {
        if (BaseUtils.logEnabled) Log.d("MainActivityTag", "loadInsertAd onAdLoadFailed")
    }

    /**
     * The resource must be a Resource wrapping a GifDrawable, or the casts throw. asReadOnlyBuffer
     * gives a view with its own position, so writing the file does not move the drawable's buffer.
     * Only an IOException turns into false; other exceptions propagate.
     */
    override fun encode(resource: Any, file: File, options: Options): Boolean {
        val drawable: GifDrawable = (resource as Resource<*>).get() as GifDrawable
        var encoded = true

        try {
            ByteBufferUtil.toFile(drawable.buffer.asReadOnlyBuffer(), file)
        } catch (e: IOException) {
            // Level 5 is Log.WARN, so the failure is logged only when that tag allows warnings.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }

            encoded = false
        }

        return encoded
    }

    override fun onLoadingProgress(progress: Int) {

    }

    /**
     * SOURCE matches encode, which stores the GIF's original bytes rather than decoded frames.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    override fun onAdLoaded(view: View?) {
        if (BaseUtils.logEnabled) Log.d("MainActivityTag", "loadInsertAd onAdLoaded")
    }

    override fun construct(): Any {
        return when (kind) {
            9 -> TreeSet<Any>()
            10 -> ConcurrentSkipListMap<Any, Any>()
            else -> LinkedTreeMap<Any, Any>()
        }
    }

    override fun onAdDone() {

    }

    override fun onAdPositionClose() {
        if (BaseUtils.logEnabled) Log.d("MainActivityTag", "loadInsertAd onAdPositionClose")
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Asks the registry for a loader from AudioModel to InputStream and wraps it in a
     * DelegatingLoader with the argument 1.
     */
    override fun createLoader(registry: LoaderRegistry): BaseLoader {
        return DelegatingLoader(registry.build(AudioModel::class.java, InputStream::class.java), 1)
    }

    override fun onAdClose() {
        if (BaseUtils.logEnabled) Log.d("MainActivityTag", "loadInsertAd onAdClose")
    }

    override fun onAdShow() {
        if (BaseUtils.logEnabled) Log.d("MainActivityTag", "loadInsertAd onAdShow")
    }

    override fun onVideoCached(view: NativeExpressADView?) {

    }

    override fun onVideoComplete(view: NativeExpressADView?) {

    }

    override fun onVideoError(view: NativeExpressADView?, error: AdError?) {

    }

    override fun onVideoInit(view: NativeExpressADView?) {

    }

    override fun onVideoLoading(view: NativeExpressADView?) {

    }

    override fun onVideoPageClose(view: NativeExpressADView?) {

    }

    override fun onVideoPageOpen(view: NativeExpressADView?) {

    }

    override fun onVideoPause(view: NativeExpressADView?) {

    }

    override fun onVideoReady(view: NativeExpressADView?, duration: Long) {

    }

    override fun onVideoStart(view: NativeExpressADView?) {

    }

    override fun z(error: Throwable?, msg: String?) {

    }

    /**
     * Same as createBitmap: a new blank bitmap of the given size and config, with nothing copied
     * into it.
     */
    override fun createBitmapCopy(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun onCheckedChanged(checked: Boolean) {
        // The checked value is ignored; every toggle sends the same local broadcast built from
        // command 20 and false.
        FileUtils.sendLocalBroadcast(CommandIntents.createIntent(20, false))
    }

    override fun z(info: dl?, status: Int, source: Int) {
        // Looks up the stored request for this download info so the event can be tied to it.
        val request: DeepLinkRequest = DownloadModelStore.instance.getModel(info)
        val json = JSONObject()

        try {
            json.putOpt("reserve_wifi_source", source)
            json.putOpt("reserve_wifi_status", status)
        } catch (e: JSONException) {
            // If putOpt fails, the exception is passed on and the event is still sent with
            // whatever fields were added.
            wp.z(e)
        }

        com.ss.android.downloadlib.AdEventHandler.y("pause_reserve_wifi", json, request)
    }

    /**
     * Returns true when context is null or when the install-permission query throws. Catching
     * Throwable also covers a missing method on platforms older than API 26, where
     * canRequestPackageInstalls does not exist.
     */
    override fun z(context: Context?): Boolean {
        var allowed = true
        if (context != null) {
            try {
                allowed = context.packageManager.canRequestPackageInstalls()
            } catch (e: Throwable) {
            }
        }
        return allowed
    }

    companion object {
        const val KIND_DEFAULT = 0

        /**
         * Volatile so the double-checked lock in instance never hands out a partly built object.
         */
        @Volatile
        @JvmField
        var INSTANCE: AdHelper? = null

        /**
         * Set once the first callback is stored; nothing shown resets it, so later registrations
         * keep the first callback.
         */
        @JvmField
        var sDownloadReceiverRegistered = false

        @JvmStatic
        @get:JvmName("sharedInstance")
        val instance : AdHelper get() {
            //这是DCL模式（双重检查锁定模式）获取单例对象
            if (INSTANCE == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                synchronized(AdHelper::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = AdHelper(KIND_DEFAULT)
                    }
                }
            }
            return INSTANCE as AdHelper
        }


        @JvmStatic
        fun getInstance(): AdHelper = instance

        /**
         * The result starts true. On the marker branch it is set to false first, so a failed
         * reflective call there denies permission, while a failure on the other branch leaves it
         * true.
         */
        @JvmStatic
        fun hasFloatWindowPermission(context: Context): Boolean {
            // 魅族系统通过反射 AppOpsManager.checkOp 检查悬浮窗权限，其他系统反射调用 Settings.canDrawOverlays
            var result = true
            // Builds whose display string contains this marker go through AppOpsManager.checkOp
            // instead of Settings.
            if (Build.DISPLAY.lowercase().contains("flyme")) {
                result = false
                val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                try {
                    val method = AppOpsManager::class.java.getDeclaredMethod(
                        "checkOp",
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java
                    )
                    val mode = method.invoke(
                        manager,
                        24,
                        Binder.getCallingUid(),
                        context.packageName
                    ) as Int
                    // Only MODE_ALLOWED counts as granted; any other mode returned by checkOp
                    // yields false.
                    result = mode == AppOpsManager.MODE_ALLOWED
                } catch (e: Exception) {
                    Log.e("MeizuUtils", Log.getStackTraceString(e))
                }
            } else {
                try {
                    val cls: Class<*> = Settings::class.java
                    val declaredMethod = cls.getDeclaredMethod(
                        "canDrawOverlays",
                        Context::class.java
                    )
                    // Null is passed as the receiver because canDrawOverlays is static.
                    result = (declaredMethod.invoke(null, context) as Boolean)
                } catch (e: Exception) {
                    Log.e("FloatWindowManager", Log.getStackTraceString(e))
                }
            }
            return result
        }

        @JvmStatic
        fun registerInstallReceiver(
            scanInstallReceiverDuration: Int,
            response: DownloadCallback?
        ) {
            val msg =
                "动态广播监听的持续时间为:" + scanInstallReceiverDuration
            if (!TextUtils.isEmpty("a")) {
                TextUtils.isEmpty("registerMarketInstallFinishBroadcast")
            }
            // Only the first call stores response as the holder's callback; later responses are
            // dropped.
            if (!sDownloadReceiverRegistered) {
                val downloadReceiverHolder: DownloadReceiverHolder =
                    DownloadReceiverHolder.getInstance()
                downloadReceiverHolder.callback = response
                sDownloadReceiverRegistered = true
            }
            val downloadReceiverHolder: DownloadReceiverHolder =
                DownloadReceiverHolder.getInstance()
            // Registration happens on every call while the value read for
            // enable_app_install_receiver, with 1 passed alongside the key, is above zero. Each
            // registration also schedules its own unregister after the given duration.
            if (z_2.dl().z(
                    "enable_app_install_receiver", 1
                ) > 0
            ) {
                downloadReceiverHolder.register()
                downloadReceiverHolder.scheduleUnregister(scanInstallReceiverDuration)
            }
        }

        @JvmStatic
        fun checkMarketInstallFinish(request: DeepLinkRequest) {

            val checkClickValid: Int = GlobalSettings.get().optInt(
                "market_install_finish_opt_switch", 0
            )
            // Either the global switch or the request's own settings equal to 1 turns tracking on;
            // otherwise the method returns with nothing registered.
            val optimize = checkClickValid == 1 || DeepLinkConfig.settingsFor(request).z(
                "market_install_finish_opt_switch", 0
            ) == 1
            if (!optimize) {
                if (!TextUtils.isEmpty("a")) {
                    TextUtils.isEmpty("checkMarketInstallFinishEvent")
                }
                return
            }
            // A request already marked listening is logged and skipped. Nothing here sets that
            // flag.
            if (request.listening) {
                val prefix = if (!TextUtils.isEmpty("a") && !TextUtils.isEmpty("checkMarketInstallFinishEvent")) "sdk:" + "a" + '.' + "checkMarketInstallFinishEvent" + ':' else ""
                val msg = prefix + "正在监听中,不重复监听"
                wp.a("[TTDownloaderLogger]", msg)
                return
            } else {
                try {
                    if (!TextUtils.isEmpty("a")) {
                        TextUtils.isEmpty("checkMarketInstallFinishEvent")
                    }
                    if (DeepLinkConfig.shouldRegisterReceiver(request)) {
                        if (!TextUtils.isEmpty("a")) {
                            TextUtils.isEmpty("checkMarketInstallFinishEvent")
                        }
                        val scanInstallReceiverDuration: Int = GlobalSettings.get().optInt(
                            "market_install_finish_check_time", 600 //10分钟
                        )
                        // Throttles registration per request. With the default of 600 seconds, the
                        // window is 600000 ms, so a request checked 300000 ms ago is skipped. One
                        // never checked (0) registers at once. The 1000L keeps the product a Long.
                        if (request.installCheckTime == 0L || System.currentTimeMillis() - request.installCheckTime > scanInstallReceiverDuration * 1000L) {
                            // The timestamp is stamped before registering, so a failure inside
                            // registerInstallReceiver still counts as a check for the throttle.
                            request.installCheckTime =
                                System.currentTimeMillis()
                            registerInstallReceiver(
                                scanInstallReceiverDuration,
                                AdCallbackDispatcher(18, request)
                            )
                        } else if (!TextUtils.isEmpty("a")) {
                            TextUtils.isEmpty("checkMarketInstallFinishEvent")
                        }
                    }
                    // Polling is decided on its own switches, separate from receiver registration,
                    // so both, either or neither may run.
                    val optimizePollThread = GlobalSettings.get().optInt(
                        "market_install_finish_opt_polling_thread", 0
                    ) == 1 || DeepLinkConfig.settingsFor(
                        request
                    ).z("market_install_finish_opt_polling_thread", 0) == 1
                    if (optimizePollThread) {
                        if (!TextUtils.isEmpty("a")) {
                            TextUtils.isEmpty("checkMarketInstallFinishEvent")
                        }
                        InstallPoller.instance.start(request)
                    }
                    // Runs on every non-listening, enabled call, whether or not a receiver was
                    // registered.
                    StateHelper.instance.observe(request)
                } catch (e: Exception) {
                    // Any exception in the block is only reported; the caller sees a normal
                    // return.
                    AppLinkHandler.reportException(false, "监听商店场景安装完成事件发生异常")
                }

            }
        }

    }
}

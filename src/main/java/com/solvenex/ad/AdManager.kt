/*
 * Routes ad work through the TTAdSdk mediation SDK. setConfig stores one PositionBean per ad type,
 * release() reads a local mediation config and initializes the SDK, and start() starts it and
 * reports the outcome to the listener stored earlier by showInterstitial. Each load method refuses
 * to run before initialization. It then fills a shared singleton for its ad type with the ad id, a
 * weak activity reference, the caller's callback, a slot and fresh listeners, and asks an AdNative
 * to load, so results reach the caller through those listener objects. Only a position whose sc is
 * "csj" is actually loaded.
 */
package com.solvenex.ad

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import ad.AdCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.CommonKeyHolder
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.applog.log.LoggerImpl
import com.bytedance.applog.util.UriConstants
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import com.solvenex.base.beans.AdConfigBean
import com.solvenex.base.beans.PositionBean
import com.solvenex.base.inf.IAdManager
import app.common.BaseUtils
import app.ad.callback.LinkedHashSetConverter
import yyzd.musicplayer.R
import app.core.AppContext
import ads.splash.FeedAd
import ads.splash.FeedAdLoadListener
import ads.splash.FeedDislikeListener
import ads.splash.FeedRenderListener
import ads.splash.InsertAd
import ads.splash.InsertAdInteractionListener
import ads.splash.InsertAdLoadListener
import ads.splash.RewardAdLoadListener
import ads.splash.RewardAdManager
import ads.splash.RewardInteractionListener
import ads.splash.SplashAd
import ads.splash.SplashInteractionListener
import ads.splash.SplashLoadListener
import java.lang.ref.WeakReference
import org.json.JSONObject
import app.model.ResultCallback
import app.ads.observer.AdDataObserver
import app.ads.observer.CsjSdkStartCallback
import sdk.CustomController
import yyzd.musicplayer.ui.activity.ActivityCallbacks
import yyzd.musicplayer.ui.activity.MainActivity
import yyzd.musicplayer.ui.activity.ResultListener
import yyzd.musicplayer.ui.activity.SplashActivity

/**
 * 仅负责广告SDK的初始化和广告加载，不包含SDK本身的API功能
 */
@Route(path = "/ad/manager", name = "AdManager")
class AdManager : IAdManager {

    /**
     * Set by release() after the asset is read and before TTAdSdk.init is called; start() and
     * every load method stop early while it is false.
     */
    var sdkInitialized = false

    /**
     * start() reads this to skip a second TTAdSdk.start and report success at once; this class
     * never assigns it, but it is public and start() hands this instance to CsjSdkStartCallback.
     */
    var sdkStarted = false

    /**
     * Filled by setConfig from each entry's tp; the id is passed to the slot as the code id and sc
     * chooses the source, and a null position makes insert, splash and reward loads report an
     * error.
     */
    var splashPosition: PositionBean? = null
    var rewardPosition: PositionBean? = null
    var insertPosition: PositionBean? = null
    var feedPosition: PositionBean? = null


    override fun init(context: Context) {

    }

    /**
     * Requires CommonKeyHolder.commonKey, reads the asset head.png as UTF-8 text to use as the
     * custom local mediation config, and initializes the SDK with mediation on, multi-process
     * support, a CustomController and the app channel as segment info.
     */
    override fun release() {
        val tag = "BaseAdManager"
        if (BaseUtils.logEnabled) {
            Log.d(tag, "init ad sdk")
        }
        // Throws IllegalStateException before any asset is read or SDK call is made if
        // CommonKeyHolder.commonKey is null.
        check(CommonKeyHolder.commonKey != null) { "CommonKey has not been initialized!" }
        val application = AppContext.instance
        var localConfig: JSONObject? = null
        // Any exception while opening or reading, such as a missing asset, is caught and turned
        // into an empty string, so a missing file means a null local config rather than a crash.
        val jsonStr = try {
            application.context.assets.open("head.png").use { stream ->
                val bytes = ByteArray(stream.available())
                stream.read(bytes)
                String(bytes, Charsets.UTF_8)
            }
        } catch (e: Exception) {
            val msg = "readJsonFromAssets error.>" + e.message
            if (BaseUtils.logEnabled) {
                Log.e("AssetsUtils", msg)
            }
            ""
        }
        // Parsing sits outside the try, so text that is not valid JSON throws JSONException out of
        // release() before sdkInitialized is set and before the SDK is initialized.
        if (jsonStr.isNotEmpty()) {
            localConfig = JSONObject(jsonStr)
        }
        // Set before TTAdSdk.init runs, so if init throws, the flag is already true and later
        // loads will proceed.
        sdkInitialized = true

        if (BaseUtils.logEnabled) {
            Log.d(tag, "init csj sdk appId.....>YOUR_CSJ_APP_ID")
        }
        // 按渠道分组的用户信息
        val userInfo = MediationConfigUserInfoForSegment()
        // R.string.app_channel must hold an integer, otherwise toInt() throws
        // NumberFormatException; going through Int also normalizes the text, so "007" becomes "7".
        userInfo.channel = application.context.getString(R.string.app_channel).toInt().toString()
        val channelMsg =
            "init csj sdk channel.....>${application.context.getString(R.string.app_channel).toInt()}"
        if (BaseUtils.logEnabled) {
            Log.d(tag, channelMsg)
        }

        // 初始化穿山甲 SDK
        val initConfig = TTAdConfig.Builder()
            .appId("YOUR_CSJ_APP_ID")// 设置应用程序的 AppId，每个应用的 AppId 都不同
            .useMediation(true)
            .debug(BaseUtils.isDebuggable(application.context))// 可调试包中打开，可以通过日志排查问题
            .setMediationConfig(
                MediationConfig.Builder()
                    .setCustomLocalConfig(localConfig)
                    .setMediationConfigUserInfoForSegment(userInfo)
                    .build()
            )
            .supportMultiProcess(true)// 支持应用程序的多进程，如果应用有多个进程，则该值应设置为 true
            .customController(CustomController())
            .build()
        TTAdSdk.init(application.context, initConfig)

        check(CommonKeyHolder.commonKey != null) { "CommonKey has not been initialized!" }
        if (BaseUtils.logEnabled) {
            Log.e(tag, "taku appId or appKey is null.....>")
        }
    }

    /**
     * Sets up AppLog for the app channel; like release(), it requires CommonKeyHolder.commonKey
     * and an integer app_channel string.
     */
    override fun showPrivacyDialog(activity: AppCompatActivity) {
        if (BaseUtils.logEnabled) {
            Log.d("BaseAdManager", "initAfterPrivacy")
        }

        check(CommonKeyHolder.commonKey != null) { "CommonKey has not been initialized!" }
        val cont = AppContext.instance
        //初始化AppLog
        val channelId = cont.context.getString(R.string.app_channel).toInt().toString()
        if (channelId.isEmpty()) {
            val msg = "initAppLog empty AppId>YOUR_APPLOG_APP_ID<.AppChannel.>$channelId"
            if (BaseUtils.logEnabled) {
                Log.e("BaseAdManager", msg)
            }
        } else {
            val msg = "initAppLog AppId>YOUR_APPLOG_APP_ID<.AppChannel.>$channelId"
            if (BaseUtils.logEnabled) {
                Log.d("BaseAdManager", msg)
            }
            // Values are written to the InitConfig and the shared AppLog.a object before the
            // guarded init below, with the debuggable flag taken from the activity's application
            // context.
            val config = InitConfig(channelId)
            config.d = UriConstants.a
            val appLog = AppLog.a
            appLog.t = true
            config.g = BaseUtils.isDebuggable(activity.applicationContext)
            appLog.r = LinkedHashSetConverter(12)
            appLog.c(AdDataObserver())
            var alreadyInitialized = false
            config.e = false
            config.h = true
            val context = cont.context
            // AppLog.b is tested and set under the AppLog class lock. When two callers race, only
            // the first to find it false calls appLog.j, and any later call logs an assert message
            // through LoggerImpl and skips that call.
            synchronized(AppLog::class.java) {
                if (AppLog.b) {
                    LoggerImpl.u()
                        .d(
                            null, "[Assert failed] {}",
                            "Default AppLog is initialized, please create another instance by `new AppLogInstance()`"
                        )
                    alreadyInitialized = true
                }
                if (!alreadyInitialized) {
                    AppLog.b = true
                    // Keeps any value already in config.f and otherwise uses "applog_stats".
                    if (TextUtils.isEmpty(config.f) && !TextUtils.isEmpty("applog_stats")) {
                        config.f = "applog_stats"
                    }
                    appLog.j(context, config, activity)
                }
            }
            // Runs after the lock whether or not the init above ran, so a repeated call still
            // reaches it.
            appLog.n(1, "csj_attribution")
        }
    }

    /**
     * Stores the listener that start() reports to, so it has to be called before start() for a
     * result to be delivered; getConfigCallback() returns the same object.
     */
    override fun showInterstitial(listener: ResultListener) {
        startCallback = listener
    }

    /**
     * Three outcomes: not initialized reports false at once, and already started reports true at
     * once. Otherwise TTAdSdk.start is called with a CsjSdkStartCallback holding this manager, and
     * here only a synchronous exception from that call reports false.
     */
    override fun start() {
        if (BaseUtils.logEnabled) {
            Log.d("BaseAdManager", "start ad sdk")
        }
        if (!sdkInitialized) {
            startCallback?.onResult(false)
            if (BaseUtils.logEnabled) {
                Log.e("BaseAdManager", "csj sdk not init")
            }
        } else if (sdkStarted) {
            startCallback?.onResult(true)
            if (BaseUtils.logEnabled) {
                Log.d("BaseAdManager", "csj sdk have start success")
            }
        } else {
            if (BaseUtils.logEnabled) {
                Log.d("BaseAdManager", "start csj sdk")
            }
            try {
                TTAdSdk.start(CsjSdkStartCallback(this))
            } catch (e: Exception) {
                val msg = e.message.toString()
                if (BaseUtils.logEnabled) {
                    Log.e("BaseAdManager", msg)
                }
                startCallback?.onResult(false)
            }
        }

        // This second check only logs; it neither changes state nor calls the listener.
        if (!sdkInitialized) {
            if (BaseUtils.logEnabled) {
                Log.e("BaseAdManager", "taku sdk not init")
            }
        } else {
            if (BaseUtils.logEnabled) {
                Log.d("BaseAdManager", "start taku sdk")
            }
        }
    }

    /**
     * Null until showInterstitial is called; every report in start() uses a safe call, so with no
     * listener the result is dropped silently.
     */
    var startCallback: ResultListener? = null

    override fun getConfigCallback(): ResultCallback? {
        return startCallback
    }

    /**
     * Loads and shows a full-screen video for the insert position on the given MainActivity. Not
     * initialized or no insert position reports onError(0, ...) and returns, while an empty id or
     * an sc other than "csj" only logs and leaves the callback uncalled.
     */
    override fun loadMainAd(activity: MainActivity, callback: AdCallback) {

        if (!sdkInitialized) {
            if (BaseUtils.logEnabled) {
                Log.e("BaseAdManager", "load insert ad sdk not init")
            }
            callback.onError(0, "not init")
            return
        }

        if (insertPosition == null) {
            callback.onError(0, "no insert ad config")
            return
        }

        // A position with a null id yields an empty codeId, which the csj branch treats the same
        // as a missing id.
        val codeId = insertPosition?.id ?: ""
        val loadMsg = "loadInsert..adId>$codeId"
        if (BaseUtils.logEnabled) {
            Log.d("BaseAdManager", loadMsg)
        }

        when (insertPosition?.sc) {
            "taku" -> {
            }

            "csj" -> {
                val instance = InsertAd.instance
                if (codeId.isEmpty()) {
                    if (BaseUtils.logEnabled) {
                        Log.d("InsertAdManager", "adId is null")
                    }
                } else {
                    val startMsg = "loadInsertAd start adId = $codeId"
                    if (BaseUtils.logEnabled) {
                        Log.d("InsertAdManager", startMsg)
                    }
                    // If a ready ad is cached (the preload after the last close), it is shown for
                    // this activity with the new callback, and nothing is reloaded.
                    if (instance.isLoaded) {
                        val cachedAd = instance.cachedAd
                        if (cachedAd != null) {
                            val mediationManager = cachedAd.mediationManager
                            // The cached ad is reused only if its mediation manager reports
                            // isReady; a loaded but not ready ad falls through to a fresh load,
                            // which replaces the stored listeners.
                            if (mediationManager != null && mediationManager.isReady) {
                                val cachedMsg = "start show cached InsertAd..>$codeId"
                                if (BaseUtils.logEnabled) {
                                    Log.d("InsertAdManager", cachedMsg)
                                }
                                instance.callback = callback
                                instance.activityRef = WeakReference(activity)
                                // The interaction listener was built around the shared instance,
                                // whose callback and activityRef were replaced just above before
                                // the ad is shown.
                                cachedAd.setFullScreenVideoAdInteractionListener(instance.interactionListener)
                                cachedAd.showFullScreenVideoAd(activity)
                                return
                            }
                        }
                    }
                    // isPreload is cleared for this direct load, and sourceCode is fixed to
                    // "30100" here, whereas the splash, feed and reward loaders take it from their
                    // caller.
                    instance.isPreload.set(false)
                    instance.activityRef = WeakReference(activity)
                    instance.callback = callback
                    instance.adId = codeId
                    instance.sourceCode = "30100"
                    instance.adSlot = AdSlot.Builder()
                        .setCodeId(instance.adId)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .setOrientation(1)
                        .setMediationAdSlot(
                            MediationAdSlot.Builder()
                                .setMuted(true)
                                .setVolume(0.7f)
                                .setBidNotify(true)
                                .build()
                        )
                        .build()
                    val requestMsg = "start loadInsertAd..>$codeId"
                    if (BaseUtils.logEnabled) {
                        Log.d("InsertAdManager", requestMsg)
                    }
                    // New listeners and a new AdNative for this activity are created on every
                    // fresh load, each bound to the shared instance, so a second load replaces
                    // whatever the first one stored.
                    instance.loadListener = InsertAdLoadListener(instance)
                    instance.interactionListener = InsertAdInteractionListener(instance)
                    instance.adNative = TTAdSdk.getAdManager().createAdNative(activity)
                    instance.adNative?.loadFullScreenVideoAd(instance.adSlot, instance.loadListener)
                }
            }

            else -> {
                val msg = "load insert no match source>${insertPosition?.sc}"
                if (BaseUtils.logEnabled) {
                    Log.d("BaseAdManager", msg)
                }
            }
        }
    }

    /**
     * Checks mirror loadMainAd: not initialized or no splash position reports onError(0, ...),
     * while an empty id or a non-"csj" source only logs. There is no cached path, so each call
     * loads anew.
     */
    override fun showSplashAd(activity: SplashActivity, sourceCode: String, listener: ActivityCallbacks) {

        if (!sdkInitialized) {
            if (BaseUtils.logEnabled) {
                Log.e("BaseAdManager", "load splash ad sdk not init")
            }
            listener.onError(0, "not init")
            return
        }

        if (splashPosition == null) {
            listener.onError(0, "no splash ad config")
            return
        }

        val loadMsg = "loadSplashAndShow ${splashPosition?.id}"
        if (BaseUtils.logEnabled) {
            Log.d("BaseAdManager", loadMsg)
        }
        val splashAdId = splashPosition?.id ?: ""

        when (splashPosition?.sc) {
            "taku" -> {
            }

            "csj" -> {
                val instance = SplashAd.instance
                if (splashAdId.isEmpty()) {
                    if (BaseUtils.logEnabled) {
                        Log.d("SplashAdManager", "adId is null")
                    }
                } else {
                    instance.adId = splashAdId
                    instance.sourceCode = sourceCode
                    // The activity parameter keeps a strong reference for this whole method, so
                    // the !! reads of the weak reference below cannot meet a cleared referent.
                    val reference = WeakReference<Activity>(activity)
                    instance.activityRef = reference
                    instance.callback = listener
                    val statusBarHeight = BaseUtils.getStatusBarHeight(reference.get()!!)
                    // The express width comes in dp from BaseUtils, while the image size below
                    // uses raw pixels from the application context's display metrics.
                    val expressWidth = BaseUtils.getScreenWidthDp(instance.activityRef?.get()!!)
                    val widthPixels = instance.activityRef?.get()!!.applicationContext.resources
                        .displayMetrics.widthPixels
                    val heightContext: Context? = instance.activityRef?.get()
                    val screenHeight = heightContext!!.applicationContext.resources
                        .displayMetrics.heightPixels.toFloat()
                    // The status bar height is added once on top of the screen height. For
                    // example, a screen of 2340 px with an 80 px bar gives 2340 + 80 = 2420.
                    val heightPixels = (screenHeight + statusBarHeight).toInt()
                    // Continuing the 2420 px example with density 3: 2420 / 3 = 806.67, plus 0.5
                    // truncates to 807 dp; a density of 0 or less is treated as 1 so the division
                    // stays defined.
                    val density = instance.activityRef?.get()!!.resources.displayMetrics.density
                    // 像素高度换算为 dp
                    val expressHeight =
                        (heightPixels / (if (density <= 0f) 1f else density) + 0.5f).toInt().toFloat()
                    val slot = AdSlot.Builder()
                        .setCodeId(instance.adId)
                        .setExpressViewAcceptedSize(expressWidth, expressHeight)
                        .setImageAcceptedSize(widthPixels, heightPixels)
                        .build()
                    instance.loadListener = SplashLoadListener(instance)
                    instance.interactionListener = SplashInteractionListener(instance)
                    instance.adNative = TTAdSdk.getAdManager().createAdNative(activity)
                    val startMsg = "start load splash ad..>${instance.adId}"
                    if (BaseUtils.logEnabled) {
                        Log.d("SplashAdManager", startMsg)
                    }
                    // 5000 is passed as the load timeout; the outcome goes to SplashLoadListener,
                    // which was built around the shared instance holding the caller's listener.
                    instance.adNative?.loadSplashAd(slot, instance.loadListener, 5000)
                }
            }

            else -> {
                val msg = "load splash no match source>${splashPosition?.sc}"
                if (BaseUtils.logEnabled) {
                    Log.d("BaseAdManager", msg)
                }
            }
        }
    }

    /**
     * This loader neither reports an error when the SDK is not initialized nor checks for a
     * missing feed position. A null feedPosition makes sc null, so the else branch only logs and
     * the callback is never called, while width and height go straight into
     * setExpressViewAcceptedSize.
     */
    override fun showBannerAd(
        context: FragmentActivity,
        sourceCode: String,
        callback: AdCallback,
        width: Float,
        height: Float
    ) {
        if (!sdkInitialized) {
            if (BaseUtils.logEnabled) {
                Log.e("BaseAdManager", "ad sdk not init")
            }
            return
        }
        val codeId = feedPosition?.id ?: ""
        val loadMsg = "loadFeed..adId>$codeId"
        if (BaseUtils.logEnabled) {
            Log.d("BaseAdManager", loadMsg)
        }
        when (feedPosition?.sc) {
            "taku" -> {
            }

            "csj" -> {
                val instance = FeedAd.instance
                if (codeId.isEmpty()) {
                    if (BaseUtils.logEnabled) {
                        Log.d("FeedAdManager", "adId is null")
                    }
                } else {
                    instance.adId = codeId
                    instance.sourceCode = sourceCode
                    instance.activityRef = WeakReference(context)
                    instance.callback = callback
                    // Requests a single ad; the string-keyed extra objects are forwarded through
                    // MediationAdSlot, with GDT videos set to autoplay muted and downloads set to
                    // the NOConfirm policy.
                    val slot = AdSlot.Builder()
                        .setCodeId(instance.adId)
                        .setExpressViewAcceptedSize(width, height)
                        .setAdCount(1)
                        .setMediationAdSlot(
                            MediationAdSlot.Builder()
                                .setExtraObject(
                                    "key_gdt_video_option",
                                    VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build()
                                )
                                .setExtraObject("key_baidu_cache_video_only_wifi", true)
                                .setExtraObject("key_gdt_min_video_duration", 1000)
                                .setExtraObject("key_gdt_max_video_duration", 2000)
                                .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                                .build()
                        )
                        .build()
                    instance.loadListener = FeedAdLoadListener(instance)
                    instance.dislikeListener = FeedDislikeListener(instance)
                    instance.renderListener = FeedRenderListener(instance)
                    // The AdNative is created for this call and not stored on the instance; the
                    // result comes back through FeedAdLoadListener, and the dislike and render
                    // listeners are only stored on the instance here.
                    TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(slot, instance.loadListener)
                    val startMsg = "load feed ad...>$codeId<..>${instance.callback}"
                    if (BaseUtils.logEnabled) {
                        Log.d("FeedAdManager", startMsg)
                    }
                }
            }

            else -> {
                val msg = "load feed no match source>${feedPosition?.sc}"
                if (BaseUtils.logEnabled) {
                    Log.d("BaseAdManager", msg)
                }
            }
        }
    }

    /**
     * With preload true, a TTAdLoadType.PRELOAD load is requested and no cached ad is shown. With
     * preload false, a ready cached ad is shown through showAd() if present, and otherwise a LOAD
     * is issued; not initialized or no reward position reports onError(0, ...).
     */
    override fun showRewardAd(
        activity: AppCompatActivity,
        sourceCode: String,
        callback: AdCallback,
        preload: Boolean
    ) {
        if (!sdkInitialized) {
            if (BaseUtils.logEnabled) {
                Log.e("BaseAdManager", "loadReward ad sdk not init")
            }
            callback.onError(0, "not init")
            return
        }
        if (rewardPosition == null) {
            callback.onError(0, "no reward ad config")
            return
        }
        val id = rewardPosition?.id ?: ""
        if (BaseUtils.logEnabled) {
            Log.d("BaseAdManager", "loadReward")
        }
        when (rewardPosition?.sc) {
            "taku" -> {
            }
            "csj" -> {
                val instance = RewardAdManager.instance
                if (id.isEmpty()) {
                    if (BaseUtils.logEnabled) {
                        Log.d("RewardAdManager", "adId is null")
                    }
                } else {
                    // This path only replaces the callback before showAd(); the activity passed in
                    // is not stored, so activityRef keeps the value from the earlier load.
                    if (instance.isLoaded && !preload) {
                        val cachedAd = instance.cachedAd
                        if (cachedAd != null) {
                            val mediationManager = cachedAd.mediationManager
                            if (mediationManager != null && mediationManager.isReady) {
                                val cachedMsg = "start show cached rewardAd..>$id"
                                if (BaseUtils.logEnabled) {
                                    Log.d("RewardAdManager", cachedMsg)
                                }
                                instance.callback = callback
                                instance.showAd()
                                return
                            }
                        }
                    }
                    instance.callback = callback
                    instance.adId = id
                    instance.sourceCode = sourceCode
                    // The caller's preload flag is stored on the shared instance and also picks
                    // the slot's load type below.
                    instance.isPreload.set(preload)
                    instance.activityRef = WeakReference(activity)
                    val preloadMsg = "loadRewardAd...is pre load>$preload"
                    if (BaseUtils.logEnabled) {
                        Log.d("RewardAdManager", preloadMsg)
                    }
                    instance.adSlot = AdSlot.Builder()
                        .setCodeId(instance.adId)
                        .setAdLoadType(if (preload) TTAdLoadType.PRELOAD else TTAdLoadType.LOAD)
                        .build()
                    instance.loadListener = RewardAdLoadListener(instance)
                    instance.interactionListener = RewardInteractionListener(instance)
                    // The AdNative is created once and then reused, so it stays bound to the
                    // activity current at the first reward load; activityRef was set just above,
                    // so get() returns the passed activity here.
                    if (instance.adNative == null) {
                        instance.adNative = TTAdSdk.getAdManager().createAdNative(instance.activityRef?.get())
                    }
                    instance.adNative?.loadRewardVideoAd(instance.adSlot, instance.loadListener)
                    val startMsg = "start loadRewardAd..adId>$id"
                    if (BaseUtils.logEnabled) {
                        Log.d("RewardAdManager", startMsg)
                    }
                }
            }
            else -> {
                val msg = "load reward no match source>${rewardPosition?.sc}"
                if (BaseUtils.logEnabled) {
                    Log.d("BaseAdManager", msg)
                }
            }
        }
    }

    /**
     * Each entry in cfg.ads is matched on tp and overwrites the field for that type, so with two
     * "reward" entries the later one wins. "banner" and any other tp are ignored, a null cfg or
     * ads leaves every position as it was, and this method never resets a position to null.
     */
    override fun setConfig(appConfig: AdConfigBean) {
        val msg = "updateConfig...>$appConfig"
        if (BaseUtils.logEnabled) {
            Log.d("BaseAdManager", msg)
        }
        appConfig.cfg?.ads?.forEach {
            when (it.tp) {
                "splash" -> {
                    splashPosition = it
                }

                "insert" -> {
                    insertPosition = it
                }

                "reward" -> {
                    rewardPosition = it
                }

                "banner" -> {

                }

                "feed" -> {
                    feedPosition = it
                }
            }
        }

    }


}

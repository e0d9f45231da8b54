/*
 * Handles an interstitial full-screen video after it is shown, on behalf of InsertAd. Showing
 * reports the ecpm, clears the loaded mark and sends a one-time first-show event. A bar click or a
 * close posts a click or close event with the manager's ecpm info. Closing also starts the next
 * request at once: it sets reportedFlag so the coming ad is only cached and not shown, builds a
 * preload slot, and has a fresh loader fetch the ad through the shared InsertAdLoadListener.
 */
package ads.splash

import android.util.Log
import app.ad.event.BaseAdEventReporter
import app.common.BaseUtils
import app.media.net.ProtocolAndCacheHelper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.tencent.mmkv.MMKV

/**
 * 插屏广告交互监听器
 */
class InsertAdInteractionListener(private val insertManager: InsertAd) : 
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    override fun onAdShow() {
        if (BaseUtils.debugEnabled) {
            Log.d("InsertAdManager", "InterstitialFull onAdShow")
        }
        insertManager.adListener?.onAdShow()

        val ecpmInfo = insertManager.fullScreenAd?.run {
            mediationManager?.showEcpm
        }
        insertManager.reportAdShow(ecpmInfo)
        // Cleared on show, so the cached ad counts as loaded only until it is shown.
        insertManager.hasReported = false

        // 首次展示事件只上报一次
        if (ProtocolAndCacheHelper.readMmkvBoolean(BaseUtils.prefsStore, "insert_first_show")) return
        // Reached only while insert_first_show is unset; the key is set at the end, so later shows
        // return above.
        val eventMsg = "onEvent..>AD_SHOW_INSERT_FIR"
        if (BaseUtils.debugEnabled) {
            Log.d("AdAppLogUtil", eventMsg)
        }
        BaseUtils.adLogger?.logEvent("AD_SHOW_INSERT_FIR")
        BaseUtils.getInstance().tracker.trackEvent("AD_SHOW_INSERT_FIR", "app", null)
        MMKV.defaultMMKV()!!.putBoolean("insert_first_show", true)
    }

    override fun onAdVideoBarClick() {
        if (BaseUtils.debugEnabled) {
            Log.d("InsertAdManager", "InterstitialFull onAdVideoBarClick")
        }
        insertManager.fullScreenAd?.run {
            mediationManager?.showEcpm
        }
        val eventData = insertManager.createAdDataEvent(insertManager.ecpmInfo)
        BaseAdEventReporter.postEvent("AD_ON_CLICK", eventData)
    }

    override fun onAdClose() {
        if (BaseUtils.debugEnabled) {
            Log.d("InsertAdManager", "InterstitialFull onAdClose")
        }
        insertManager.adListener?.onAdClose()
        insertManager.fullScreenAd?.run {
            mediationManager?.showEcpm
        }
        val eventData = insertManager.createAdDataEvent(insertManager.ecpmInfo)
        BaseAdEventReporter.postEvent("AD_ON_CLOSE", eventData)

        // 加载下一条广告
        if (BaseUtils.debugEnabled) Log.d("InsertAdManager", "start loadNextAd...>")

        // With the flag set, InsertAdLoadListener stores and announces the next cached ad but does
        // not show it, so closing one ad does not pop up another.
        insertManager.reportedFlag.set(true)

        // The preload slot mutes the ad, sets its volume to 0.7, turns on bid notification and
        // asks for vertical orientation.
        insertManager.adSlot = AdSlot.Builder()
            .setCodeId(insertManager.mediationAdId)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediationAdSlot(MediationAdSlot.Builder().setMuted(true).setVolume(0.7f).setBidNotify(true).build())
            .build()
        // A new loader is made from the current activity reference. Reusing insertManager.loadListener
        // routes the new ad into fullScreenAd.
        insertManager.adNative = TTAdSdk.getAdManager().createAdNative(insertManager.activityRef?.get())
        // If activityRef is unset or its activity is gone, null is passed to createAdNative.
        insertManager.adNative?.loadFullScreenVideoAd(insertManager.adSlot, insertManager.loadListener)
    }

    override fun onSkippedVideo() {
        if (BaseUtils.debugEnabled) {
            Log.d("InsertAdManager", "InterstitialFull onSkippedVideo")
        }
    }

    override fun onVideoComplete() {
        if (BaseUtils.debugEnabled) {
            Log.d("InsertAdManager", "InterstitialFull onVideoComplete")
        }
    }
}

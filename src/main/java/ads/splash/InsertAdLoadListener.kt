/*
 * Receives the result of an interstitial request for InsertAd. A load stores the ad. Only the
 * cached callback that carries an ad tells the app the ad is loaded, posts a load-success event
 * and marks the ad as ready. Whether the cached ad is shown at once depends on reportedFlag. If it
 * is unset, this is a request to show, so the interaction listener is attached and the ad is shown
 * on the held activity. If it is set, the request was a preload started after a close.
 */
package ads.splash

import android.util.Log
import app.common.BaseUtils
import app.common.JsonHelper
import app.ad.event.BaseAdEventReporter
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * 插屏广告加载监听器
 */
class InsertAdLoadListener(private val insertManager: InsertAd) : TTAdNative.FullScreenVideoAdListener {

    override fun onError(code: Int, message: String) {
        val errorMsg = "InterstitialFull onError code = $code msg = $message"
        if (BaseUtils.debugEnabled) {
            Log.d("InsertAdManager", errorMsg)
        }
        insertManager.adListener?.onAdLoadFailed(code, message)
        insertManager.reportLoadFailed(code, message)
    }

    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
        if (BaseUtils.debugEnabled) {
            Log.d("InsertAdManager", "InterstitialFull onFullScreenVideoLoaded")
        }
        insertManager.fullScreenAd = ad
    }

    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
        if (BaseUtils.debugEnabled) {
            Log.d("InsertAdManager", "InterstitialFull onFullScreenVideoCached2")
        }
        insertManager.fullScreenAd = ad
        insertManager.adListener?.onAdLoaded(null)

        val jsonHelper = JsonHelper.gsonHolder.value as JsonHelper
        // The extra info is turned into JSON only for a debug log; an absent value is logged as an
        // empty string.
        val address = insertManager.fullScreenAd?.mediaExtraInfo ?: ""
        val extraMsg = "..>${jsonHelper.toJson(address)}"
        if (BaseUtils.debugEnabled)
            Log.d(
                "FyTest_Ad",
                extraMsg
            )

        val eventData = insertManager.createAdDataEvent(null)
        BaseAdEventReporter.postEvent("AD_LOAD_SUCCESS", eventData)
        // True from cache until the next onAdShow clears it, so loadMainAd shows a preloaded ad.
        insertManager.hasReported = true
        if (!insertManager.reportedFlag.get()) {
            if (BaseUtils.debugEnabled) Log.d(
                "InsertAdManager",
                "start showInsertAd.."
            )
            insertManager.fullScreenAd?.setFullScreenVideoAdInteractionListener(insertManager.interactionListener)
            insertManager.fullScreenAd?.showFullScreenVideoAd(insertManager.activityRef?.get())

            // Setting the flag after showing stops a later cached callback from showing a second
            // ad until the flag is reset.
            insertManager.reportedFlag.set(true)
        }
    }

    override fun onFullScreenVideoCached() {
        if (BaseUtils.debugEnabled) {
            Log.d("InsertAdManager", "InterstitialFull onFullScreenVideoCached1")
        }
    }
}

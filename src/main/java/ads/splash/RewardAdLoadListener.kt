/*
 * Receives reward video load results for RewardAdManager. Errors go to the app callback and the
 * failure report, and a load stores the ad without announcing it. The cached callback that carries
 * an ad stores it again, tells the app it is loaded, posts a load-success event and sets
 * hasReported. It then shows the ad at once, unless reportedFlag marks this as a preload started
 * after a finished video.
 */
package ads.splash

import android.util.Log
import app.ad.event.BaseAdEventReporter
import app.common.BaseUtils
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * 激励广告加载监听器
 */
class RewardAdLoadListener(private val rewardManager: RewardAdManager) : TTAdNative.RewardVideoAdListener {

    override fun onError(code: Int, message: String) {
        val errorMsg = "onError code...>$code<..message..>$message"
        if (BaseUtils.debugEnabled) {
            Log.d("RewardAdManager", errorMsg)
        }
        rewardManager.callback?.onAdLoadFailed(code, message)
        rewardManager.reportLoadFailed(code, message)
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
        rewardManager.rewardAd = ad
        val loadMsg = "onRewardVideoAdLoad"
        if (BaseUtils.debugEnabled) {
            Log.d("RewardAdManager", loadMsg)
        }
    }

    /**
     * The cached callback without an ad does nothing; the overload below, which receives the ad,
     * does the work.
     */
    override fun onRewardVideoCached() {
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        val cacheMsg = "onRewardVideoCached...is pre load>${rewardManager.reportedFlag.get()}"
        if (BaseUtils.debugEnabled) {
            Log.d("RewardAdManager", cacheMsg)
        }
        rewardManager.rewardAd = ad
        
        rewardManager.callback?.onAdLoaded(null)
        val eventData = rewardManager.createAdDataEvent(null)
        BaseAdEventReporter.postEvent("AD_LOAD_SUCCESS", eventData)
        rewardManager.hasReported = true
        
        if (!rewardManager.reportedFlag.get()) {
            rewardManager.showAd()
        }
    }
}

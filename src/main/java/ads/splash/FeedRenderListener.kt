/*
 * Follows an express feed ad through rendering and display on behalf of FeedAd. A successful
 * render is the point where the app's onAdLoaded receives the ad view, and a render failure goes
 * through the same onAdLoadFailed path as a load error. Showing reports the shown ecpm. While the
 * feed_first_show flag is unset, showing also sends a first-show event to the ad logger and the
 * tracker, then sets the flag.
 */
package ads.splash

import android.util.Log
import android.view.View
import app.ad.event.BaseAdEventReporter
import app.common.BaseUtils
import app.media.net.ProtocolAndCacheHelper
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.tencent.mmkv.MMKV

/**
 * Feed渲染监听器
 */
class FeedRenderListener(
    private val feedManager: FeedAd
) : MediationExpressRenderListener {

    override fun onAdClick() {
        if (BaseUtils.debugEnabled) {
            Log.d("FeedAdManager", "feed onAdClick")
        }
        feedManager.feedAd?.mediationManager?.showEcpm
        
        val eventData = feedManager.createAdDataEvent(feedManager.ecpmInfo)
        BaseAdEventReporter.postEvent("AD_ON_CLICK", eventData)
    }

    override fun onAdShow() {
        if (BaseUtils.debugEnabled) {
            Log.d("FeedAdManager", "feed onAdShow")
        }
        feedManager.callback?.onAdShow()
        val ecpmInfo = feedManager.feedAd?.mediationManager?.showEcpm
        feedManager.reportAdShow(ecpmInfo)

        // 首次展示事件只上报一次
        if (ProtocolAndCacheHelper.readMmkvBoolean(BaseUtils.prefsStore, "feed_first_show")) return
        val eventMsg = "onEvent..>AD_SHOW_FEED_FIR"
        if (BaseUtils.debugEnabled) {
            Log.d("AdAppLogUtil", eventMsg)
        }
        BaseUtils.adLogger?.logEvent("AD_SHOW_FEED_FIR")
        BaseUtils.getInstance().tracker.trackEvent("AD_SHOW_FEED_FIR", "app", null)
        MMKV.defaultMMKV()!!.putBoolean("feed_first_show", true)
    }

    override fun onRenderFail(view: View?, msg: String, code: Int) {
        if (BaseUtils.debugEnabled) {
            Log.d("FeedAdManager", "feed onRenderFail")
        }
        // The render failure passes its own code and message, but it is reported as an ad error
        // rather than as a load failure.
        feedManager.callback?.onAdLoadFailed(code, msg)
        feedManager.reportAdError(code, msg)
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float, allowSdkCountDown: Boolean) {
        val msgLog = "feed onRenderSuccess..>${feedManager.callback}..>$view"
        if (BaseUtils.debugEnabled) {
            Log.d("FeedAdManager", msgLog)
        }
        // The view given to onAdLoaded is taken from the stored feed ad, not from this callback's
        // view argument; it is null when feedAd is null.
        feedManager.callback?.onAdLoaded(feedManager.feedAd?.adView)
    }
}

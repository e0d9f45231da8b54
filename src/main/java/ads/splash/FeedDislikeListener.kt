/*
 * Handles the feed ad's dislike dialog. Cancelling and showing only log, while choosing a reason
 * closes the ad for the app, destroys it and posts a close event that carries the manager's stored
 * ecpm info.
 */
package ads.splash

import android.util.Log
import app.ad.event.BaseAdEventReporter
import app.common.BaseUtils
import com.bytedance.sdk.openadsdk.TTAdDislike

/**
 * Feed关闭监听器
 */
class FeedDislikeListener(
    private val feedManager: FeedAd
) : TTAdDislike.DislikeInteractionCallback {

    override fun onCancel() {
        if (BaseUtils.debugEnabled) {
            Log.d("FeedAdManager", "feed onCancel")
        }
    }

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        val msg = "feed onSelected..>$position...>$value...>$enforce"
        if (BaseUtils.debugEnabled) {
            Log.d("FeedAdManager", msg)
        }
        // The app hears of the close before the ad is destroyed and before the close event is
        // posted.
        feedManager.callback?.onAdClose()
        feedManager.feedAd?.destroy()
        feedManager.feedAd?.mediationManager?.showEcpm
        
        val eventData = feedManager.createAdDataEvent(feedManager.ecpmInfo)
        BaseAdEventReporter.postEvent("AD_ON_CLOSE", eventData)
    }

    override fun onShow() {
        if (BaseUtils.debugEnabled) {
            Log.d("FeedAdManager", "feed onShow")
        }
    }
}

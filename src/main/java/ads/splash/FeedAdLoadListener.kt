/*
 * Receives the result of a feed ad request and turns it into calls on the shared FeedAd. A failure
 * goes to its callback and to the failure report. A success stores the first ad, posts a
 * load-success event and wires the dislike callback to the held activity; for express ads it also
 * starts rendering. The ad is not announced as loaded here: onAdLoaded comes later from the render
 * listener, once rendering succeeds.
 */
package ads.splash

import android.util.Log
import app.ad.event.BaseAdEventReporter
import app.common.BaseUtils
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * Feed广告加载监听器
 */
class FeedAdLoadListener(
    private val feedManager: FeedAd
) : TTAdNative.FeedAdListener {

    /**
     * Both the app callback and the failure report receive the SDK's code and message unchanged.
     */
    override fun onError(code: Int, message: String) {
        val errorMsg = "feed load fail, errCode: $code, errMsg: $message"
        if (BaseUtils.debugEnabled) {
            Log.d("FeedAdManager", errorMsg)
        }
        feedManager.callback?.onAdLoadFailed(code, message)
        feedManager.reportLoadFailed(code, message)
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        if (!ads.isNullOrEmpty()) {
            val successMsg = "feed load success"
            if (BaseUtils.debugEnabled) {
                Log.d("FeedAdManager", successMsg)
            }
            // Only the first ad of the list is kept; any further ads in it are not stored.
            feedManager.feedAd = ads[0]
            
            val eventData = feedManager.createAdDataEvent(null)
            BaseAdEventReporter.postEvent("AD_LOAD_SUCCESS", eventData)
            
            feedManager.feedAd?.let {
                it.setDislikeCallback(feedManager.activityRef?.get(), feedManager.dislikeListener)
            }

            // Only express ads are rendered here, and their ready signal comes from the render
            // listener in feedManager.renderListener. Non-express ads get no render call.
            feedManager.feedAd?.let { feedAdIns ->
                if (feedAdIns.mediationManager?.isExpress == true) {
                    feedManager.feedAd?.setExpressRenderListener(feedManager.renderListener)
                    feedManager.feedAd?.render()
                }
            }
        } else {
            val errorMsg = "feed load success, but list is null"
            if (BaseUtils.debugEnabled) {
                Log.d("FeedAdManager", errorMsg)
            }
            // An empty or null list is treated as a failure with code 0, so callers see the same
            // onAdLoadFailed path as for an SDK error.
            feedManager.callback?.onAdLoadFailed(0, errorMsg)
            feedManager.reportLoadFailed(0, errorMsg)
        }
    }
}

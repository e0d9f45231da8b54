/*
 * Holds the state shared by the reward ad listeners: the request slot, the loader, the loaded ad,
 * the activity, the app callback and the listeners themselves. Reporting and event data come from
 * BaseAdEventReporter. A single instance is made lazily under a lock. showAd needs
 * interactionListener and activityRef to be set first, and it shows nothing when rewardAd is null.
 */
package ads.splash

import android.app.Activity
import android.util.Log
import app.ad.event.BaseAdEventReporter
import ad.AdCallback
import app.common.BaseUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode

/**
 * 激励广告管理器
 */
class RewardAdManager : BaseAdEventReporter() {

    var adSlot: AdSlot? = null
    var loadListener: RewardAdLoadListener? = null
    var interactionListener: RewardInteractionListener? = null
    var adNative: TTAdNative? = null
    var rewardAd: TTRewardVideoAd? = null

    /** The ad manager's name for rewardAd. */
    val cachedAd: TTRewardVideoAd?
        get() = rewardAd
    /**
     * Held weakly so that the manager does not keep the activity alive; get() returns null once
     * the activity is collected.
     */
    var activityRef: WeakReference<Activity>? = null
    var callback: AdCallback? = null

    /**
     * 展示广告
     */
    fun showAd() {
        val msg = "showRewardAd..>$rewardAd<..message..>${activityRef?.get()}"
        if (BaseUtils.debugEnabled) {
            Log.d("RewardAdManager", msg)
        }
        rewardAd?.setRewardAdInteractionListener(interactionListener)
        rewardAd?.showRewardVideoAd(activityRef?.get())
    }

    override fun getMediationType(): String {
        return "reward"
    }

    companion object {
        val instance: RewardAdManager by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED,
            initializer = {
                RewardAdManager()
            }
        )
    }
}

/*
 * Reacts to a shown reward video for RewardAdManager. Showing reports the ecpm, clears hasReported
 * and sends a one-time first-show event. Bar clicks and closes post events with the manager's ecpm
 * info, and a video error is reported with code 0. Finishing the video, rather than closing it,
 * starts the next request: reportedFlag is set so the next cached ad waits instead of showing, and
 * new listeners and a new loader are made. The reward callbacks only log what they receive.
 */
package ads.splash

import android.os.Bundle
import android.util.Log
import app.ad.event.BaseAdEventReporter
import app.common.BaseUtils
import app.media.net.ProtocolAndCacheHelper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.tencent.mmkv.MMKV

/**
 * 激励广告交互监听器
 */
class RewardInteractionListener(private val rewardManager: RewardAdManager) : TTRewardVideoAd.RewardAdInteractionListener {

    override fun onAdShow() {
        if (BaseUtils.debugEnabled) {
            Log.d(
                "RewardAdManager",
                "onAdShow"
            )
        }
        rewardManager.callback?.onAdShow()

        val ecpmInfo = rewardManager.rewardAd?.run {
            mediationManager?.showEcpm
        }
        rewardManager.reportAdShow(ecpmInfo)
        // Pairs with the true that RewardAdLoadListener sets when the ad is cached; once the ad is
        // shown, it no longer counts as ready.
        rewardManager.hasReported = false

        // 首次展示事件只上报一次
        if (ProtocolAndCacheHelper.readMmkvBoolean(BaseUtils.prefsStore, "reward_first_show")) return
        // Reached only while reward_first_show is unset; the key is set last, so later shows
        // return above.
        val eventMsg = "onEvent..>AD_SHOW_REWARD_FIR"
        if (BaseUtils.debugEnabled) {
            Log.d("AdAppLogUtil", eventMsg)
        }
        BaseUtils.adLogger?.logEvent("AD_SHOW_REWARD_FIR")
        BaseUtils.getInstance().tracker.trackEvent("AD_SHOW_REWARD_FIR", "app", null)
        MMKV.defaultMMKV()!!.putBoolean("reward_first_show", true)
    }

    override fun onAdVideoBarClick() {
        if (BaseUtils.debugEnabled) {
            Log.d(
                "RewardAdManager",
                "onAdVideoBarClick"
            )
        }

        rewardManager.rewardAd?.run { mediationManager?.showEcpm }
        val eventData = rewardManager.createAdDataEvent(rewardManager.ecpmInfo)
        BaseAdEventReporter.postEvent("AD_ON_CLICK", eventData)
    }

    override fun onAdClose() {
        if (BaseUtils.debugEnabled) {
            Log.d(
                "RewardAdManager",
                "onAdClose"
            )
        }
        rewardManager.callback?.onAdClose()
        rewardManager.rewardAd?.run { mediationManager?.showEcpm }
        val eventData = rewardManager.createAdDataEvent(rewardManager.ecpmInfo)
        BaseAdEventReporter.postEvent("AD_ON_CLOSE", eventData)
    }

    override fun onVideoError() {
        if (BaseUtils.debugEnabled) {
            Log.d(
                "RewardAdManager",
                "onVideoError"
            )
        }
        // The SDK gives no code for a video error, so 0 and a fixed message are reported.
        rewardManager.reportAdError(0, "video error")
    }

    override fun onVideoComplete() {
        if (BaseUtils.debugEnabled) {
            Log.d(
                "RewardAdManager",
                "onVideoComplete"
            )
        }

        // 加载下一条广告
        if (BaseUtils.debugEnabled) Log.d("RewardAdManager", "start loadNextAd...>")

        // Set before the request so that RewardAdLoadListener stores and announces the next cached
        // ad but does not call showAd.
        rewardManager.reportedFlag.set(true)

        //step3:创建广告请求参数AdSlot，具体参数含义参考文档
        rewardManager.adSlot = AdSlot.Builder()
            .setCodeId(rewardManager.mediationAdId)
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()

        // Fresh listeners replace the old ones. The current listener stays attached to the ad
        // already shown, and the new interactionListener is attached when showAd runs.
        rewardManager.loadListener = RewardAdLoadListener(rewardManager)
        rewardManager.interactionListener = RewardInteractionListener(rewardManager)

        // The loader is built from the held activity, which may be null, and the slot carries only
        // the ad id and the preload type.
        rewardManager.adNative = TTAdSdk.getAdManager().createAdNative(rewardManager.activityRef?.get())
        rewardManager.adNative?.loadRewardVideoAd(rewardManager.adSlot, rewardManager.loadListener)
    }

    override fun onSkippedVideo() {
        if (BaseUtils.debugEnabled) {
            Log.d(
                "RewardAdManager",
                "onSkippedVideo"
            )
        }
    }

    /**
     * @param onReward        是否有效发放奖励
     * @param rewardType      奖励类型
     * @param bundle          奖励的bundle信息
     */
    override fun onRewardArrived(onReward: Boolean, rewardType: Int, bundle: Bundle?) {
        if (BaseUtils.debugEnabled) {
            Log.d(
                "RewardAdManager",
                "onRewardArrived"
            )
        }

        // A null bundle ends in a NullPointerException from !!. Missing keys give Bundle's
        // defaults: 0 for the numbers and null for the strings.
        val rewardErrorCode = bundle!!.getInt("reward_extra_key_error_code")
        val rewardErrorMsg = bundle.getString("reward_extra_key_error_msg")
        val rewardName = bundle.getString("reward_extra_key_reward_name")
        val rewardAmount = bundle.getFloat("reward_extra_key_reward_amount")
        val rewardPropose = bundle.getFloat("reward_extra_key_reward_propose")

        val msg = "onRewardArrived -->\n" +
                "奖励是否有效：$onReward\n" +
                "奖励类型：$rewardType\n" +
                "奖励名称：$rewardName\n" +
                "奖励数量：$rewardAmount\n" +
                "建议奖励百分比：$rewardPropose"
        if (BaseUtils.debugEnabled) {
            Log.d("RewardAdManager", msg)
        }

        // An invalid reward is only logged with its error code and message; nothing is reported or
        // passed to the callback.
        if (!onReward) {
            val failMsg = "发送奖励失败 code：$rewardErrorCode\n msg：$rewardErrorMsg"
            if (BaseUtils.debugEnabled) {
                Log.d("RewardAdManager", failMsg)
            }
        }
    }

    /**
     * @param onRewardVerify  是否有效发放奖励
     * @param rewardAmount    奖励数量
     * @param rewardName      奖励名称
     */
    override fun onRewardVerify(onRewardVerify: Boolean, rewardAmount: Int, rewardName: String?, errotCode: Int, errorMsg: String?) {
        // Verification results are ignored apart from a debug log.
        if (BaseUtils.debugEnabled) {
            Log.d("RewardAdManager", "onRewardVerify")
        }
    }
}

/*
 * Gates ad display through one shared AppAdManager that holds the IAdManager found through
 * ARouter, the latest AdConfigBean and a list of allowed ad codes. updateConfig fills that state.
 * It rebuilds the code list from the config's comma-separated opap string, passes the config to
 * the provider, and starts the SDK once when the bfpy flag is 1 or privacy consent is stored. Feed
 * and reward requests go through canShowAd, which needs the code in the list and a provider
 * present. So no ad shows before a usable config arrives, and a refused request gets
 * onAdUnavailable.
 */
package app.ads2

import ad.AdCallback
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.common.BaseUtils
import app.media.net.ProtocolAndCacheHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.solvenex.base.beans.AdConfigBean
import com.solvenex.base.inf.IAdManager
import java.util.ArrayList

class AppAdManager {

    companion object {
        /**
         * The SYNCHRONIZED lazy builds a single instance even when several threads reach it first
         * at once, and the ARouter lookup in init runs at that moment.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppAdManager()
        }

        @JvmStatic
        fun getAppAdManager(): AppAdManager = instance


        @JvmStatic
        fun loadFeed(
            manager: AppAdManager,
            activity: FragmentActivity?,
            adCode: String,
            callback: AdCallback,
            width: Float
        ) {
            if (BaseUtils.debugEnabled) {
                Log.d("AppAdManager", "loadFeed")
            }
            // With a null activity nothing is requested and the callback is never called, unlike
            // the refused case below.
            if (activity != null) {
                if (manager.canShowAd(adCode)) {
                    val message = "feed loadFeed..>$callback"
                    if (BaseUtils.debugEnabled) {
                        Log.d("FeedAdManager", message)
                    }
                    manager.adManager?.showBannerAd(activity, adCode, callback, width, 0.0f)
                } else {
                    callback.onAdUnavailable()
                }
            }
        }
    }

    val adManager: IAdManager?
    var config: AdConfigBean? = null
    /**
     * Holds the exact ad codes allowed to show; it stays empty until updateConfig parses a config,
     * so canShowAd returns false before then.
     */
    val opapList = ArrayList<String>()
    var initialized: Boolean = false

    init {
        // 解析 IAdManager；若未找到，后续操作安全但无效果
        adManager = ARouter.getInstance().navigation(IAdManager::class.java)
    }

    fun isBfpyEnabled(): Boolean {
        if (adManager == null) return false
        val cfg = config?.cfg ?: return false
        return cfg.bfpy == 1
    }

    fun canShowAd(adCode: String): Boolean {
        val canShow = opapList.contains(adCode) && (adManager != null)
        if (BaseUtils.debugEnabled) {
            Log.d("AppAdManager", "checkCanShowAd..>$adCode..state>$canShow")
        }
        return canShow
    }

    fun loadFeed(activity: FragmentActivity?, adCode: String, callback: AdCallback, width: Float) =
        loadFeed(this, activity, adCode, callback, width)

    fun showAd(activity: AppCompatActivity, adCode: String, callback: AdCallback, flag: Boolean) =
        loadReward(activity, adCode, callback, flag)

    fun initSdk() {
        if (initialized) {
            if (BaseUtils.debugEnabled) {
                Log.d("AppAdManager", "ad sdk already init")
            }
            return
        }
        // The initialized flag lets this release-then-start pair run at most once per instance,
        // and the flag is set even when adManager is null.
        adManager?.release()
        if (BaseUtils.debugEnabled) {
            Log.d("AppAdManager", "init ad sdk")
        }
        initialized = true
        adManager?.start()
    }

    fun loadReward(activity: AppCompatActivity, adCode: String, callback: AdCallback, flag: Boolean) {
        if (BaseUtils.debugEnabled) {
            Log.d("AppAdManager", "loadReward")
        }
        if (canShowAd(adCode)) {
            adManager?.showRewardAd(activity, adCode, callback, flag)
        } else {
            callback.onAdUnavailable()
        }
    }

    fun updateConfig(newConfig: AdConfigBean?) {
        if (BaseUtils.debugEnabled) {
            Log.d("AppAdManager", "updateConfig")
        }
        config = newConfig
        val hasPrivacyAgreed = ProtocolAndCacheHelper.readMmkvBoolean(BaseUtils.prefsStore,"sp_agree_privacy")
        val currentConfig = config
        // A missing config or an empty ads list reports false and returns early; config is still
        // replaced, but opapList keeps the previous codes.
        if (currentConfig == null || currentConfig.cfg?.ads.isNullOrEmpty()) {
            adManager?.getConfigCallback()?.onResult(false)
            return
        }
        opapList.clear()
        val opapStr = newConfig?.cfg?.opap
        if (BaseUtils.debugEnabled) {
            Log.d("AppAdManager", "updateConfig..opap>$opapStr")
        }
        // Empty pieces are skipped, so "a,,b," yields [a, b].
        newConfig?.cfg?.opap?.split(",")?.forEach {
            if (it.isNotEmpty()) {
                opapList.add(it)
            }
        }
        if (newConfig != null && adManager != null) {
            adManager.setConfig(newConfig)
        }
        // Either the bfpy flag from isBfpyEnabled or the stored sp_agree_privacy consent is enough
        // to start the SDK.
        if (isBfpyEnabled() || hasPrivacyAgreed) {
            initSdk()
        }
    }
}

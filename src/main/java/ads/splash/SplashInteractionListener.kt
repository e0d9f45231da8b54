/*
 * Reacts to the click, close and show callbacks of a loaded CSJ splash ad on behalf of the owning
 * SplashAd, whose fields it reads and clears. Each callback logs in debug builds, forwards to the
 * owner's optional adLoadListener and posts an analytics event. Closing also tears down the shown
 * view, the mediation manager and the activity reference.
 */
package ads.splash

import android.util.Log
import android.view.ViewGroup
import app.ad.event.BaseAdEventReporter
import app.common.BaseUtils
import com.bytedance.sdk.openadsdk.CSJSplashAd
import app.media.net.ProtocolAndCacheHelper
import com.tencent.mmkv.MMKV

class SplashInteractionListener(val owner: SplashAd) : CSJSplashAd.SplashAdListener {
    override fun onSplashAdClick(ad: CSJSplashAd) {
        if (BaseUtils.debugEnabled) {
            Log.d("SplashAdManager", "onSplashAdClick..>")
        }
        owner.splashAd
            ?.let { it.mediationManager }
            ?.let { it.showEcpm }
        // The event payload is built by the owner from its stored ecpmInfo, not from the ad passed
        // to the callback.
        BaseAdEventReporter.postEvent("AD_ON_CLICK", owner.createAdDataEvent(owner.ecpmInfo))
    }

    override fun onSplashAdClose(ad: CSJSplashAd, reason: Int) {
        if (BaseUtils.debugEnabled) {
            Log.d("SplashAdManager", "onSplashAdClose..>")
        }
        val listener = owner.adLoadListener
        if (listener != null) {
            listener.onAdClose()
        }
        owner.splashAd
            ?.let { it.mediationManager }
            ?.let { it.showEcpm }
        BaseAdEventReporter.postEvent("AD_ON_CLOSE", owner.createAdDataEvent(owner.ecpmInfo))

        // The content view is cleared before activityRef is cleared at the end of this method,
        // because after that the activity can no longer be reached to remove the splash view.
        owner.activityRef?.get()?.findViewById<ViewGroup>(android.R.id.content)?.removeAllViews()
        owner.splashAd
            ?.let { it.mediationManager }
            ?.let { it.destroy() }
        owner.activityRef?.clear()
    }

    override fun onSplashAdShow(ad: CSJSplashAd) {
        if (BaseUtils.debugEnabled) {
            Log.d("SplashAdManager", "onSplashAdShow..>")
        }
        val listener = owner.adLoadListener
        if (listener != null) {
            listener.onAdShow()
        }
        val showEcpm = owner.splashAd
            ?.let { it.mediationManager }
            ?.let { it.showEcpm }
        owner.reportAdShow(showEcpm)
        // The first-show event is sent only while the splash_first_show flag reads false; once it
        // is true, later shows return here right after the ordinary show report.
        if (ProtocolAndCacheHelper.readMmkvBoolean(BaseUtils.prefsStore, "splash_first_show")) {
            return
        }
        if (BaseUtils.debugEnabled) {
            Log.d("AdAppLogUtil", "onEvent..>" + "AD_SHOW_SPLASH_FIR")
        }
        BaseUtils.adLogger?.logEvent("AD_SHOW_SPLASH_FIR")
        BaseUtils.getInstance().tracker.trackEvent("AD_SHOW_SPLASH_FIR", "app", null)
        // The !! throws if the default MMKV instance is null; the flag is written only after both
        // trackers have been called.
        MMKV.defaultMMKV()!!.putBoolean("splash_first_show", true)
    }
}

/*
 * Handles the load and render outcome of a CSJ splash request for the owning SplashAd. A load
 * success only stores the ad and posts a load event; the ad reaches the screen only on render
 * success. Render success stores the ad again, tells the adLoadListener, attaches the owner's
 * interactionListener and places the splash view as the only child of the activity's content view.
 * Both failure paths call the same onAdLoadFailed callback but report through different owner
 * methods.
 */
package ads.splash

import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.ad.event.BaseAdEventReporter
import app.common.BaseUtils
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative

class SplashLoadListener(val owner: SplashAd) : TTAdNative.CSJSplashAdListener {
    override fun onSplashLoadFail(error: CSJAdError) {
        if (BaseUtils.debugEnabled) {
            Log.d("SplashAdManager", "onSplashLoadFail..>" + error.code + ".." + ">" + error.msg)
        }
        val listener = owner.adLoadListener
        if (listener != null) {
            listener.onAdLoadFailed(error.code, error.msg)
        }
        // Load failures go to reportLoadFailed, while render failures below go to reportAdError.
        owner.reportLoadFailed(error.code, error.msg)
    }

    override fun onSplashLoadSuccess(ad: CSJSplashAd) {
        if (BaseUtils.debugEnabled) {
            Log.d("SplashAdManager", "onSplashLoadSuccess..>")
        }
        owner.splashAd = ad
        // No ecpm is known at load time, so the event payload is built from null.
        BaseAdEventReporter.postEvent("AD_LOAD_SUCCESS", owner.createAdDataEvent(null))
    }

    override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
        if (BaseUtils.debugEnabled) {
            Log.d("SplashAdManager", "onSplashRenderFail..>")
        }
        val listener = owner.adLoadListener
        if (listener != null) {
            listener.onAdLoadFailed(error.code, error.msg)
        }
        owner.reportAdError(error.code, error.msg)
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd) {
        if (BaseUtils.debugEnabled) {
            Log.d("SplashAdManager", "onSplashRenderSuccess..>")
        }
        owner.splashAd = ad
        val listener = owner.adLoadListener
        if (listener != null) {
            listener.onAdLoaded(null)
        }
        // Click, close and show callbacks are wired only after rendering succeeds.
        owner.splashAd?.setSplashAdListener(owner.interactionListener)
        val current = owner.splashAd
        val splash: View? = current?.splashView
        val content: ViewGroup? = owner.activityRef?.get()?.findViewById(android.R.id.content)
        if (splash != null) {
            // A view that still has a parent cannot be added to another ViewGroup, so it is
            // detached first.
            val parent = splash.parent
            if (parent is ViewGroup) {
                parent.removeView(splash)
            }
        }
        // If the activity reference was cleared or collected, content is null and the splash is
        // not shown.
        content?.removeAllViews()
        content?.addView(splash)
    }
}

/*
 * Implementers must give only onAdLoaded, onAdLoadFailed and onAdPositionClose. Show, close and
 * click do nothing by default, and every failure variant calls onAdLoadFailed.
 */
package ad

import android.view.View

/**
 * The app's one ad callback: what the ad managers report for a splash, feed, interstitial or
 * reward placement. ads.AdCallback and ad.AdListener give the same events under other names.
 * The failure reports all lead to onAdLoadFailed.
 */
interface AdCallback {
    fun onAdLoaded(view: View?)

    fun onAdLoadFailed(code: Int, msg: String)

    fun onAdPositionClose()

    fun onAdShow() {}

    fun onAdClose() {}

    /**
     * Code -1 here, against 0 from onNoAd, keeps the two cases apart.
     */
    fun onAdUnavailable() = onAdLoadFailed(-1, "ad unavailable")

    fun onNoAd() = onAdLoadFailed(0, "no ad")

    fun onError(code: Int, msg: String) = onAdLoadFailed(code, msg)

    fun onAdError(code: Int, msg: String) = onAdLoadFailed(code, msg)

    fun onAdClick() {}
}

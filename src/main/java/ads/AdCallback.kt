/*
 * Every failure report reaches onMessage with its code and text, including onError, onAdError,
 * onNoAd (code 0) and onAdUnavailable (code -1). Loads reach showPanel, and position closes reach
 * onDismiss.
 */
package ads

import android.view.View

/**
 * The ad callback under the names the player-settings screen implements. The ad managers call the
 * names of ad.AdCallback, which lead to these.
 */
interface AdCallback : ad.AdCallback {
    fun onMessage(what: Int, msg: String)

    fun showPanel(view: View?)

    fun onDismiss()

    override fun onAdLoaded(view: View?) = showPanel(view)

    override fun onAdLoadFailed(code: Int, msg: String) = onMessage(code, msg)

    override fun onAdPositionClose() = onDismiss()
}

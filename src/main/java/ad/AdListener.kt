/*
 * Routes the three required AdCallback events to onAdViewReady, onAdError and onAdFinished, which
 * implementers supply.
 */
package ad

import android.view.View

/**
 * The ad callback under the names the "ad, then action" helper implements. The ad managers call
 * the names of AdCallback, which lead to these.
 */
interface AdListener : AdCallback {
    fun onAdFinished()

    /**
     * Made abstract again because, with AdCallback's default, onAdError and onAdLoadFailed would
     * call each other without end.
     */
    override fun onAdError(code: Int, msg: String)

    fun onAdViewReady(view: View?)

    override fun onAdLoaded(view: View?) = onAdViewReady(view)

    override fun onAdLoadFailed(code: Int, msg: String) = onAdError(code, msg)

    override fun onAdPositionClose() = onAdFinished()
}

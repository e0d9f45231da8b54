/*
 * Turns the ad SDK start result into a boolean for the AdManager's startCallback, logging details
 * only in debug mode.
 */
package app.ads.observer

import android.util.Log
import app.common.BaseUtils
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.solvenex.ad.AdManager
import yyzd.musicplayer.ui.activity.ResultListener

class CsjSdkStartCallback(private val adManager: AdManager): TTAdSdk.Callback {
    override fun fail(code: Int, msg: String?) {//SDK初始化失败
        val s = "csj sdk start fail..code>$code...msg>$msg"
        if (BaseUtils.debugEnabled) {
            Log.e("BaseAdManager", s)
        }
        // Failure leaves sdkStarted untouched; a null startCallback means nobody is notified.
        val callback: ResultListener? = adManager.startCallback
        callback?.onResult(false)
    }

    override fun success() {//SDK初始化成功
        if (BaseUtils.debugEnabled) {
            Log.d("BaseAdManager", "csj sdk start success")
        }
        // Set before notifying so the listener already sees the SDK as started.
        adManager.sdkStarted = true
        val callback: ResultListener? = adManager.startCallback
        callback?.onResult(true)
    }
}

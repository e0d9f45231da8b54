/*
 * Turns ad lifecycle events into one completion callback and closes the shared loading dialog on
 * the way. On close or finish it closes the dialog and then runs the callback. On error it runs
 * the callback first and closes the dialog after. A ready ad view only closes the dialog, and the
 * show event does nothing.
 */
package yyzd.musicplayer.ui.activity

import ad.AdListener
import android.view.View
import com.solvenex.base.helper.LoadingDialogHelper

class AdCallback(val callback: () -> Any?, val mode: Int) : AdListener {

    override fun onAdShow() {
    }

    override fun onAdClose() {
        when (mode) {
            0 -> {
                LoadingDialogHelper.getInstance().close()
                callback.invoke()
            }
            else -> {
                LoadingDialogHelper.getInstance().close()
                callback.invoke()
            }
        }
    }

    override fun onAdFinished() {
        when (mode) {
            0 -> {
                LoadingDialogHelper.getInstance().close()
                callback.invoke()
            }
            else -> {
                LoadingDialogHelper.getInstance().close()
                callback.invoke()
            }
        }
    }

    override fun onAdError(code: Int, msg: String) {
        when (mode) {
            0 -> {
                // An error still runs the callback, so the flow waiting on the ad goes on even
                // when no ad appears.
                callback.invoke()
                LoadingDialogHelper.getInstance().close()
            }
            else -> {
                callback.invoke()
                LoadingDialogHelper.getInstance().close()
            }
        }
    }

    override fun onAdViewReady(view: View?) {
        when (mode) {
            0 -> {
                LoadingDialogHelper.getInstance().close()
            }
            else -> {
                LoadingDialogHelper.getInstance().close()
            }
        }
    }

}

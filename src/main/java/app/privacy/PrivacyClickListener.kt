/*
 * Handles the privacy dialog's controls by action code: 0 reports a rejection and posts a
 * DelayedRunnable, 1 toggles the agreement checkbox, and any other code stores consent, requests
 * the OAID, calls onAgree and posts a DismissDialogTask, both posts running 500 ms later on the
 * main looper.
 */
package app.privacy

import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.helper.widget.DismissDialogTask
import app.common.BaseUtils
import app.common.ThrottleHolder
import com.tencent.mmkv.MMKV
import com.solvenex.base.device.DeviceInfoManager
import com.solvenex.base.device.DeviceResultHandler
import com.solvenex.base.helper.OaidHelper
import tasks.DelayedRunnable

class PrivacyClickListener(
    private val dialog: PrivacyDialog,
    private val action: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (action) {
            0 -> {
                if (!ThrottleHolder.clickThrottle.isFastClick(1000L)) {
                    // viewState is 1 if a policy link was tapped first, as PrivacySpan sets it.
                    BaseUtils.getInstance().tracker.reportEvent(
                        "PRIVACY_REJECT",
                        "app",
                        mapOf("blkt" to DeviceInfoManager.blkt, "view_info" to dialog.viewState)
                    )
                    Handler(Looper.getMainLooper()).postDelayed(DelayedRunnable(1), 500)
                }
            }
            1 -> {
                // Nothing is persisted here; only the agree path writes consent.
                dialog.agreed = !dialog.agreed
                dialog.binding.checkBox.setCheckedAnimated(dialog.agreed)
            }
            else -> {
                if (!ThrottleHolder.clickThrottle.isFastClick(500L)) {
                    dialog.binding.checkBox.setCheckedAnimated(true)
                    // Written before onAgree, so consent is already saved under sp_agree_privacy
                    // when the callback runs.
                    MMKV.defaultMMKV().putBoolean("sp_agree_privacy", true)
                    OaidHelper.instance.value.requestOaid("privacyDialog", DeviceResultHandler(2, dialog), false)
                    dialog.onAgree()
                    Handler(Looper.getMainLooper()).postDelayed(DismissDialogTask(6, dialog), 500)
                }
            }

        }
    }
}

/*
 * ARouter locates this provider by its route path; showAgreement first passes the activity's
 * simple class name to BaseUtils.showPrivacyDialog, then opens the dialog.
 */
package app.privacy

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.ads2.AppAdManager
import app.common.BaseUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.solvenex.base.inf.IPrivacyAgreement
import yyzd.musicplayer.ui.activity.SplashActivity

/**
 * The app's privacy agreement: shows the consent dialog on the given activity. Agreeing goes on
 * with the splash flow as for a user who agreed before; the two links open the agreement pages.
 */
@Route(path = "/privacy/agreement", name = "PrivacyAgreement")
class PrivacyAgreementProvider : IPrivacyAgreement {

    override fun init(context: Context) {
    }

    override fun showAgreement(activity: AppCompatActivity) {
        // A finishing activity gets no dialog, since its window can no longer show one.
        if (activity.isFinishing) return
        BaseUtils.getInstance().showPrivacyDialog(activity.javaClass.simpleName)
        // On agree, the ad manager's step is skipped when adManager is null, and the splash ad
        // runs only for a SplashActivity; onSelect 0 opens the agreement page, any other value the
        // privacy page.
        PrivacyDialog(
            activity,
            onAgree = {
                AppAdManager.getAppAdManager().adManager?.showPrivacyDialog(activity)
                (activity as? SplashActivity)?.showSplashAd()
            },
            onSelect = { if (it == 0) BaseUtils.goToAgreement() else BaseUtils.goToPrivacy() }
        ).show()
    }
}

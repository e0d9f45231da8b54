/*
 * Shows the privacy agreement from an IPrivacyAgreement provider at most once per PrivacyHelper
 * instance.
 */
package app.player

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.common.BaseUtils
import app.media.net.ProtocolAndCacheHelper
import com.solvenex.base.inf.IPrivacyAgreement

class PrivacyHelper {

    companion object {
        val lock by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PrivacyHelper()
        }
    }

    /**
     * The flag is per instance, so through the shared lazy instance the agreement shows at most
     * once per process.
     */
    var initialized: Boolean = false

    fun initPrivacy(act: AppCompatActivity) {
        if (initialized) {
            if (BaseUtils.debugEnabled) {
                Log.d("PrivacyHelper", "already init return")
            }
            return
        }
        // The flag is set before the lookup, so later calls return early even when no provider is
        // found.
        initialized = true
        val agreement = ProtocolAndCacheHelper.getInstance()
            .findProvider(IPrivacyAgreement::class.java) as IPrivacyAgreement?
        agreement?.showAgreement(act)
    }
}

/*
 * Drives the splash screen from launch until MainActivity. onCreate checks the stored privacy
 * flag. If it is set, showSplashAd either waits for the ad module with SplashCallback mode 0 or,
 * with no ad manager, hides the progress views and posts ShowSplashRunnable after 200 ms. If it is
 * not set, it waits with SplashCallback mode 1. waitForAdModule reports false at once when there
 * is no ad manager; otherwise the result comes from AdModuleCheckRunnable after the cloud config
 * fetch. loadSplash restarts the countdown timer, then either shows a splash ad or calls the
 * listener's onNoAd. waitSdkStartSuccess gives the SDK up to 2000 ms to signal start before
 * loadSplash runs in any case.
 */
package yyzd.musicplayer.ui.activity

import app.ads2.AppAdManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.solvenex.base.device.DeviceInfoManager
import app.common.BaseUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.media.net.ProtocolAndCacheHelper
import yyzd.musicplayer.R
import yyzd.musicplayer.databinding.ActivitySplashBinding
import yyzd.musicplayer.ui.activity.base.BaseActivity

class SplashActivity : BaseActivity() {

    override val pageName = "PAGE_SPLASH"
    lateinit var viewBinding: ActivitySplashBinding
    var pendingCount = 0
    /**
     * Counts calls to startCountDown; nothing shown here resets it.
     */
    var countDownRounds = 0
    var retryCount = 0
    /**
     * Reset to false at the start of each loadSplash.
     */
    var splashLoading = false
    var adShown = false
    /**
     * At most one timer runs: startCountDown cancels the old one before replacing it, and
     * onDestroy and detachProgressView cancel it.
     */
    var countDownTimer: SplashCountDownTimer? = null

    companion object {
        private const val TAG = "MusicSplashAct"

        fun loadSplash(activity: SplashActivity) {
            activity.startCountDown()
            if (BaseUtils.debugEnabled) Log.d(TAG, "loadSplash start")
            activity.splashLoading = false
            // With privacy agreed the placement is "10002", otherwise "10001".
            val placementId = if (ProtocolAndCacheHelper.readMmkvBoolean(BaseUtils.prefsStore, "sp_agree_privacy")) {
                "10002"
            } else {
                "10001"
            }
            AppAdManager.instance.run {
                val listener = ActivityCallbacks(activity, 6)
                if (BaseUtils.debugEnabled) Log.d("AppAdManager", "loadSplashAndShow")
                // When no ad may be shown, the same listener gets onNoAd, so one callback handles
                // both outcomes.
                if (canShowAd(placementId)) {
                    adManager?.showSplashAd(activity, placementId, listener)
                } else {
                    listener.onNoAd()
                }
            }
        }

        fun waitForAdModule(callback: (Boolean) -> Unit) {
            if (AppAdManager.instance.adManager != null) {
                DeviceInfoManager.fetchCloudConfig(AdModuleCheckRunnable(3, callback))
                return
            }
            if (BaseUtils.debugEnabled) Log.d(TAG, "no ad module")
            callback(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates with no parent, binds, then makes the same root the content view.
        val root = layoutInflater.inflate(R.layout.activity_splash, null, false)
        viewBinding = ActivitySplashBinding.bind(root)
        setContentView(root)
        if (ProtocolAndCacheHelper.readMmkvBoolean(BaseUtils.prefsStore, "sp_agree_privacy")) {
            showSplashAd()
        } else {
            waitForAdModule(SplashCallback(this, 1))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its ticks do not reach a destroyed activity.
        countDownTimer?.cancel()
    }

    fun startCountDown() {
        if (BaseUtils.debugEnabled) Log.d(TAG, "startCountDown")
        viewBinding.progressIndicator.visibility = View.VISIBLE
        viewBinding.tipText.visibility = View.VISIBLE
        // Counted before the old timer is cancelled and replaced.
        countDownRounds++
        countDownTimer?.cancel()
        countDownTimer = SplashCountDownTimer(this)
        countDownTimer?.start()
    }

    fun showSplashAd() {
        if (AppAdManager.instance.adManager != null) {
            waitForAdModule(SplashCallback(this, 0))
        } else {
            scheduleNext()
        }
    }

    fun scheduleNext() {
        viewBinding.progressIndicator.visibility = View.GONE
        viewBinding.tipText.visibility = View.GONE
        // The main-looper handler runs ShowSplashRunnable on the UI thread after 200 ms.
        Handler(Looper.getMainLooper()).postDelayed(ShowSplashRunnable(this, 0), 200L)
    }

    fun detachProgressView() {
        // Removes the splash root from its parent; if the root has no ViewGroup parent, the as?
        // cast gives null and nothing is removed.
        countDownTimer?.cancel()
        (viewBinding.root.parent as? ViewGroup)?.removeView(viewBinding.root)
    }

    fun goToMain() {
        if (BaseUtils.debugEnabled) Log.d(TAG, "goToMain")
        startActivity(Intent(this, MainActivity::class.java))
        // finish removes the splash from the back stack, so back from MainActivity does not return
        // here.
        finish()
    }

    // The back key is swallowed while the splash is showing
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keys other than back return false without calling super.onKeyDown.
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    // Waits, bounded by a timeout, for the ad SDK to report its start, then loads the splash ad
    fun waitSdkStartSuccess() {
        lifecycleScope.launch {
            val startSdkDeferred = CompletableDeferred<Boolean>()
            // ResultListener mode 1 is given the deferred to complete. With a null adManager
            // nothing is requested, so the wait below runs the full 2000 ms.
            AppAdManager.instance.adManager?.showInterstitial(ResultListener(1, startSdkDeferred))
            try {
                val result = withTimeout(2000) {
                    startSdkDeferred.await()
                }
                if (BaseUtils.debugEnabled) Log.d(TAG, "Deferred1 completed: $result")
            } catch (e: TimeoutCancellationException) {
                if (BaseUtils.debugEnabled) Log.d(TAG, "Deferred1 timed out!")
            }
            // Runs after a result or a timeout. Because the coroutine lives in lifecycleScope, it
            // is cancelled if the activity is destroyed first.
            loadSplash(this@SplashActivity)
        }
    }
}

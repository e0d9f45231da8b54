/*
 * Decides where the splash goes once the cloud config says whether ads are on. Each mode leaves
 * through SplashActivity or PrivacyHelper, which do the work.
 */
package yyzd.musicplayer.ui.activity

import app.player.PrivacyHelper

/**
 * Answer of SplashActivity.waitForAdModule: whether the cloud config has ads.
 * mode 0 (privacy agreed): with ads, wait for the ad SDK and load the splash ad; without, go on.
 * mode 1 (privacy not agreed yet): ask for consent first; agreeing continues with the splash ad.
 */
class SplashCallback(val activity: SplashActivity, val mode: Int) : (Boolean) -> Unit {
    override fun invoke(hasAds: Boolean) {
        // An answer that comes after the splash has begun closing is dropped.
        if (activity.isFinishing) return
        when (mode) {
            0 -> {
                if (hasAds) {
                    activity.waitSdkStartSuccess()
                } else {
                    activity.scheduleNext()
                }
            }

            else -> {
                // The ads answer doesn't matter here; only the privacy consent flow starts.
                PrivacyHelper.lock.initPrivacy(activity)
            }
        }
    }
}

/*
 * Stops the splash from waiting forever for an ad: one 5 s countdown runs per load.
 */
package yyzd.musicplayer.ui.activity

import android.os.CountDownTimer

/**
 * Upper bound for one splash ad load: when no ad has loaded within 5 s the splash goes on.
 * A loaded ad cancels it (ActivityCallbacks.onAdLoaded).
 */
class SplashCountDownTimer(val activity: SplashActivity) : CountDownTimer(5000L, 1000L) {
    /**
     * The one-second ticks aren't used; only the end counts.
     */
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        // A splash that is already closing doesn't schedule the next step.
        if (!activity.isFinishing) activity.scheduleNext()
    }
}

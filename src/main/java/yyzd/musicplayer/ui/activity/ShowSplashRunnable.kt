/*
 * Posted by SplashActivity to move the splash on once a delay has passed.
 */
package yyzd.musicplayer.ui.activity

/**
 * mode 0: the splash is done, go on to the main screen. mode 1: load and show the next splash ad.
 */
class ShowSplashRunnable(val activity: SplashActivity, val mode: Int) : Runnable {
    override fun run() {
        // A splash that is already closing ignores runs that are still pending.
        if (activity.isFinishing) return
        when (mode) {
            0 -> activity.goToMain()
            else -> SplashActivity.loadSplash(activity)
        }
    }
}

/*
 * A Runnable run against one PlayerActivity: it always sets the bar's progress, and it restarts
 * the hide timer only when both mode and the activity's displayMode are 2.
 */
package androidx.core.content.res

import yyzd.musicplayer.ui.activity.PlayerActivity

/**
 * The app's own volume-UI update (not an AndroidX class; the package comes from the first commit's
 * callers): shows [volume] on the now-playing screen's volume bar. [mode] 2 also restarts the
 * 3 s hide countdown of the bar.
 */
class VolumeBarUpdate(private val activity: PlayerActivity, private val volume: Int, private val mode: Int) : Runnable {
    override fun run() {
        activity.binding.layoutVolume.sbVolume.progress = volume
        if (mode == 2 && activity.displayMode == 2) {
            // Removing first leaves a single pending hide, so an older post cannot fire early.
            activity.handler.removeCallbacks(activity.hideControlsRunnable)
            activity.handler.postDelayed(activity.hideControlsRunnable, 3000L)
        }
    }
}

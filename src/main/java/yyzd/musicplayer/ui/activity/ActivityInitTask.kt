/*
 * Runs one small action picked by mode against a target whose type depends on that mode, and
 * returns the action's result or Unit. Mode 0 builds a progress dialog, 1 resets the equalizer and
 * its sliders, 2 decodes the default cover, 3 runs a deferred task, 4 creates a timer handler, and
 * any other mode shows the splash ad. Each branch casts target, so a mismatched mode and target
 * pair throws ClassCastException.
 */
package yyzd.musicplayer.ui.activity

import android.graphics.BitmapFactory
import android.view.View
import android.widget.SeekBar
import app.player.EqualizerHelper
import messaging.TimerHandler
import yyzd.musicplayer.R

class ActivityInitTask(val mode: Int, val target: Any) : () -> Any? {

    override fun invoke(): Any? = when (mode) {
        0 -> {
            val builder = com.bumptech.glide.AppHelpers.createDialog(target as CustomSortActivity)
            builder.title(R.string.processing)
            builder.content(R.string.please_wait)
            builder.progress(true, 0)
            builder.build()
        }
        1 -> {
            //reset EQ
            val size = EqualizerHelper.bandCount
            for (i in 0 until size) {
                EqualizerHelper.setBandLevel(i, 0)
            }
            EqualizerHelper.setBassBoostStrength(0)
            for (i in 0 until EqualizerHelper.bandCount) {
                (target as EQActivity).binding.bandContainer.findViewWithTag<View>(i)
                    ?.let { s -> s as? SeekBar }
                    ?.apply {
                        // Slider progress starts at zero, so the level is shifted by the minimum:
                        // with a minimum of -1500 and a level of 0, progress becomes 1500.
                        progress = EqualizerHelper.getBandLevel(i) - EqualizerHelper.minBandLevel
                    }
            }
            (target as EQActivity).binding.bassBoostSeekBar.progress = 0
            target.binding.preampSeekBar.progress = 0
            Unit
        }
        2 -> {
            //LockScreen
            BitmapFactory.decodeResource(
                (target as LockScreenActivity).resources,
                R.drawable.default_cover
            )
        }
        3 -> {
            (target as DeferredTask).invoke()
            Unit
        }
        4 -> {
            TimerHandler(target as RecordShareActivity)
        }
        else -> {
            (target as SplashActivity).showSplashAd()
            Unit
        }
    }
}

/*
 * Switches the equalizer on or off. It stores the flag in memory and under "Setting", pushes it to
 * the band and bass boost effects, and then enables the EQ screen's controls to match. Each effect
 * is updated in its own try block. A failure logs and reports the error and releases only that
 * effect, while the other effect and the UI updates still run.
 */
package yyzd.musicplayer.ui.activity

import android.view.View
import android.widget.SeekBar
import app.core.AppContext
import app.player.EqualizerHelper
import app.util2.CommonUtils
import com.tencent.bugly.crashreport.CrashReport
import log.Logger

class EqEnableTask(val activity: EQActivity, val enabled: Boolean)
    : () -> Unit {

    override fun invoke() {
        EqualizerHelper.eqEnabled = enabled
        CommonUtils.putBoolean(AppContext.instance.context,
            "Setting", "enable_eq", enabled)
        try {
            EqualizerHelper.equalizer?.setEnabled(enabled)
            for (i in 0 until EqualizerHelper.bandCount)
                // When disabled, each band on the effect is set to 0, and the level read from
                // EqualizerHelper is not changed here.
                EqualizerHelper.equalizer?.setBandLevel(i.toShort(),
                    if (enabled) EqualizerHelper.getBandLevel(i) else 0.toShort())
        } catch (e: Exception) {
            Logger.instance.error(e)
            EqualizerHelper.releaseEqualizer()
            CrashReport.postCatchedException(e)
        }
        try {
            // Bass boost follows device support, not the enabled flag, and its strength is 0 when
            // unsupported.
            EqualizerHelper.bassBoost?.setEnabled(
                EqualizerHelper.isBassBoostSupported())
            EqualizerHelper.bassBoost?.setStrength(
                if (EqualizerHelper.isBassBoostSupported())
                    EqualizerHelper.getBassBoostStrength().toShort() else 0.toShort())
        } catch (e: Exception) {
            Logger.instance.error(e)
            EqualizerHelper.releaseBassBoost()
            CrashReport.postCatchedException(e)
        }
        for (i in 0 until EqualizerHelper.bandCount)
            (activity.binding.bandContainer.findViewWithTag<View>(i) as? SeekBar)?.isEnabled = enabled
        activity.binding.bassBoostSeekBar.isEnabled =
            EqualizerHelper.isBassBoostSupported()
        activity.binding.resetButton.isEnabled =
            EqualizerHelper.eqEnabled
    }

}

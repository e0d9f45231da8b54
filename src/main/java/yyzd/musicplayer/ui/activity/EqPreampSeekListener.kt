/*
 * Sends every progress change of its slider, whether from the user or set in code, straight to the
 * bass boost strength.
 */
package yyzd.musicplayer.ui.activity

import android.widget.SeekBar
import app.player.EqualizerHelper

class EqPreampSeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        EqualizerHelper.setBassBoostStrength(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}

}

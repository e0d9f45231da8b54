/*
 * Passes a band slider's moves to the equalizer, turning zero-based slider progress back into a
 * band level.
 */
package yyzd.musicplayer.ui.activity

import android.widget.SeekBar
import app.player.EqualizerHelper

class EqBandSeekListener(val band: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set in code, such as the reset in ActivityInitTask, is ignored, so it is not
        // written back as a level.
        if (fromUser) {
            //progress is offset by the minimum band level
            EqualizerHelper.setBandLevel(
                band, progress + EqualizerHelper.minBandLevel
            )
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}

}

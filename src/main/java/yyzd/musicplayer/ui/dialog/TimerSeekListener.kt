/*
 * Mirrors the user's moves of the timer bar into the dialog's duration and its two-digit time
 * labels.
 */
package yyzd.musicplayer.ui.dialog

import android.widget.SeekBar

/** The timer's seek bar (seconds): a move by the user sets the duration and the minute:second text. */
class TimerSeekListener(val dialog: TimerDialog) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress changes made in code are ignored.
        if (!fromUser) return
        dialog.durationSeconds = progress
        // The duration is stored even when the views are gone.
        val binding = dialog.binding ?: return
        // Example: 125 seconds shows 02 and 05.
        binding.minuteText.text = String.format("%02d", progress / 60)
        binding.secondText.text = String.format("%02d", progress % 60)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

/*
 * Handles the player screen's two bars, and the mode picks which bar and what a drag does.
 */
package yyzd.musicplayer.ui.activity

import android.media.AudioManager
import android.widget.SeekBar
import app.player.PlayerHolder

/**
 * mode 0: the song's seek bar (a drag seeks the player when released); mode 1: the volume bar (a
 * drag sets the music volume and restarts the bar's 3 s hide countdown).
 */
class SeekBarChangeListener(private val mode: Int, private val activity: PlayerActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Changes made by code are ignored, such as the progress timer moving the bar; only drags
        // by the user act.
        if (!fromUser) return
        if (mode == 1) {
            // The bar's progress is used as the volume index as it stands, and flag 0 shows no
            // system volume UI.
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
            activity.handler.removeCallbacks(activity.hideControlsRunnable)
            activity.handler.postDelayed(activity.hideControlsRunnable, 3000L)
        } else {
            // Progress is in milliseconds, so 125000 shows as "02:05"; the player seeks only when
            // the finger lifts.
            activity.binding.progressText.text =
                String.format("%02d:%02d", progress / 1000 / 60, progress / 1000 % 60)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Marks the drag on the activity so it can keep its own progress updates off the bar until
        // onStopTrackingTouch clears the mark.
        if (mode == 0) activity.setSeeking(true)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (mode == 0) {
            activity.setSeeking(false)
            // With no player service connected the seek is skipped, but the text still refreshes.
            PlayerHolder.service?.seekTo(seekBar.progress)
            activity.updateProgress()
        }
    }
}

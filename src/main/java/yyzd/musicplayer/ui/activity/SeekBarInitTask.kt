/*
 * Reads the music stream's minimum, maximum and current volume from the activity's AudioManager,
 * then on the UI thread applies them to the volume seek bar and attaches its change listener.
 */
package yyzd.musicplayer.ui.activity

import android.media.AudioManager
import android.os.Build

class SeekBarInitTask(private val activity: PlayerActivity) {

    fun run() {
        val seekBar = activity.binding.layoutVolume.sbVolume
        val minVolume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC)
        } else {
            0
        }
        val maxVolume = activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        activity.runOnUiThread {
            // SeekBar.min exists from API 26; below that, or when the minimum is 0, the bar keeps
            // its default minimum of 0.
            if (minVolume != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                seekBar.min = minVolume
            }
            seekBar.max = maxVolume
            seekBar.progress = currentVolume
            seekBar.setOnSeekBarChangeListener(SeekBarChangeListener(1, activity))
        }
    }
}

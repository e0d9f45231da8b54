/*
 * Lowers or raises the music stream volume by one step according to the clicked view's id, with
 * the system sound, then posts the new level to the UI thread.
 */
package yyzd.musicplayer.ui.activity

import android.media.AudioManager
import android.view.View
import yyzd.musicplayer.R

class VolumeClickAction(private val activity: PlayerActivity, private val imageView: View) {

    fun run() {
        // Any other id gives 0, which AudioManager treats as ADJUST_SAME, so the volume stays
        // unchanged.
        val direction = when (imageView.id) {
            R.id.iv_voldown -> -1 // AudioManager.ADJUST_LOWER
            R.id.iv_volup -> 1   // AudioManager.ADJUST_RAISE
            else -> 0
        }

        activity.audioManager.adjustStreamVolume(
            AudioManager.STREAM_MUSIC,
            direction,
            AudioManager.FLAG_PLAY_SOUND
        )

        val newVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        activity.runOnUiThread(androidx.core.content.res.VolumeBarUpdate(activity, newVolume, 2))
    }
}

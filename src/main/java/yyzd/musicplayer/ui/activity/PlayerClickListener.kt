/*
 * Handles clicks for player views, with type choosing which group of view ids it answers. Type 0
 * covers the volume button and the ringtone and notification entries. Any other type covers play
 * mode, the queue dialog, the extra menu and close. It reads and changes state held on the
 * PlayerActivity, such as its binding, handler, hideControlsRunnable and song, and the service
 * from PlayerHolder.
 */
package yyzd.musicplayer.ui.activity

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.core.AppContext
import kotlinx.coroutines.launch
import app.player.PlayerHolder
import yyzd.musicplayer.R
import yyzd.musicplayer.misc.menu.AudioPopupListener
import yyzd.musicplayer.ui.dialog.PlayQueueDialog
import yyzd.musicplayer.util.ToastUtils

class PlayerClickListener(private val type: Int, private val activity: PlayerActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val sharedActivity = this.activity
        when (type) {
            0 -> run {
                when (view.id) {
                    R.id.volume -> {
                        // Only in display mode 2 does the volume bar replace the song info.
                        // Removing the pending hide runnable before posting it again restarts the
                        // 3-second timer, so repeated taps keep the bar up longer.
                        if (sharedActivity.displayMode == 2) {
                            PlayerActivity.animateVisibility(sharedActivity.binding.header.songInfo, false)
                            PlayerActivity.animateVisibility(sharedActivity.binding.header.volumeBar, true)
                            sharedActivity.handler.removeCallbacks(sharedActivity.hideControlsRunnable)
                            sharedActivity.handler.postDelayed(sharedActivity.hideControlsRunnable, 3000L)
                        }
                    }
                    R.id.setAsRingtone -> run {
                        // Both ids run the same suspend adjustVolume with the clicked view, so it
                        // is launched as a coroutine on the activity.
                        sharedActivity.launch { sharedActivity.adjustVolume(view) }
                    }
                    R.id.setAsNotification -> run {
                        sharedActivity.launch { sharedActivity.adjustVolume(view) }
                    }
                }
            }
            else -> run {
                when (view.id) {
                    R.id.playing_mode -> {
                        // Cycle through the play modes 1..3
                        val service = PlayerHolder.service
                        // With no service the mode counts as 1, so the next mode is 2. Modes wrap
                        // from 3 to 1 and otherwise go up by one, for example 2 becomes 3. The
                        // icon and toast still update even when changePlayMode is not called
                        // because the service is null.
                        val mode = service?.playMode ?: 1
                        val nextMode = if (mode == 3) 1 else mode + 1
                        service?.changePlayMode(nextMode)
                        val icon = when (nextMode) {
                            1 -> R.drawable.ic_repeat
                            2 -> R.drawable.ic_shuffle
                            else -> R.drawable.ic_repeat_one
                        }
                        // The icon tint is a fixed grey whose shade depends on whether the theme
                        // is light.
                        val color = Color.parseColor(if (theme.ThemeStore.isLightTheme()) "#6c6a6c" else "#6b6b6b")
                        sharedActivity.binding.controls.playingMode.setImageDrawable(
                            com.bumptech.glide.AppHelpers.tintDrawable(AppContext.instance.context.resources.getDrawable(icon), color)
                        )
                        val message = sharedActivity.getString(
                            when (nextMode) {
                                1 -> R.string.play_mode_repeat_all
                                2 -> R.string.play_mode_shuffle
                                else -> R.string.play_mode_single
                            }
                        )
                        // For every mode except shuffle, the header text is reset to the current
                        // song's title.
                        if (nextMode != 2) {
                            sharedActivity.binding.header.songInfo.text =
                                sharedActivity.getString(R.string.playing_title, PlayerHolder.currentSong().title)
                        }
                        ToastUtils.show(sharedActivity, message)
                    }
                    R.id.playing_queue -> PlayQueueDialog().show(sharedActivity.supportFragmentManager, "PlayQueueDialog")
                    R.id.more_setting -> PopupMenu(sharedActivity, view, Gravity.TOP).apply {
                        getMenuInflater().inflate(R.menu.player_more_setting, menu)
                        // The popup listener gets the song that is current when the menu opens.
                        setOnMenuItemClickListener(AudioPopupListener(sharedActivity, sharedActivity.song))
                        show()
                    }
                    R.id.close -> {
                        // Close goes through the activity's normal back handling rather than
                        // finishing it directly.
                        sharedActivity.onBackPressed()
                    }
                }
            }
        }
    }
}

/*
 * Produces the value for one lazily built PlayerActivity property, chosen by type. Type 0 gives a
 * pixel size of 100dp on large layouts and 40dp otherwise. Type 1 gives a TimerHandler and type 2
 * the AudioManager. Any other type gives the player_background preference, which defaults to 1.
 * The result is Any, so the caller must cast it.
 */
package yyzd.musicplayer.ui.activity

import android.content.Context
import android.media.AudioManager
import app.core.AppContext
import app.util2.CommonUtils
import messaging.TimerHandler
import theme.ViewUtils
import yyzd.musicplayer.misc.ScreenUtils

class PlayerLazyFactory(private val type: Int, private val activity: PlayerActivity) : () -> Any {
    override fun invoke(): Any {
        val sharedActivity = this.activity
        return when (type) {
            0 -> if (ScreenUtils.isLargeLayout(sharedActivity)) ViewUtils.dpToPx(AppContext.instance.context, 100.0f) else ViewUtils.dpToPx(AppContext.instance.context, 40.0f)
            1 -> TimerHandler(sharedActivity)
            2 -> sharedActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            else -> CommonUtils.getIntPref(sharedActivity, "Setting", "player_background", 1)
        }
    }

}

package yyzd.musicplayer

import android.content.ComponentName
import android.content.Intent
import app.common.ThrottleHolder
import app.player.PrivacyHelper
import media.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import yyzd.musicplayer.service.MusicService

/**
 * The host's part that Robolectric leaves out: the device's media store, and the music service that
 * bindService reaches. Process-wide singletons are put back as a new process would have them.
 */
object Host {
    @JvmStatic
    fun install() {
        PrivacyHelper.lock.initialized = false
        ThrottleHolder.ClickThrottle::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(ThrottleHolder.clickThrottle, 0L)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java), service.onBind(Intent(app, MusicService::class.java))
        )
    }
}

/*
 * Mirrors the two ServiceConnection callbacks, passing on the component name and, on connect, the
 * service binder.
 */
package binding

import android.content.ComponentName
import android.os.IBinder

/**
 * Told by MusicServiceConnection when the music service is bound or lost (after PlayerHolder.service
 * is set, before it is cleared).
 */
interface ServiceCallback {
    fun onServiceConnected(name: ComponentName, service: IBinder)
    fun onServiceDisconnected(name: ComponentName)
}

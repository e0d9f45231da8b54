/*
 * Publishes the bound MusicService in PlayerHolder and forwards both events. The delegate sees the
 * service already set on connect and still set on disconnect, and a binder that is not a
 * MusicBinder throws ClassCastException.
 */
package app.player

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import binding.ServiceCallback
import yyzd.musicplayer.service.MusicBinder

class MusicServiceConnection(val delegate: ServiceCallback) :
    ServiceConnection {

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        PlayerHolder.service = (service as MusicBinder).service
        delegate.onServiceConnected(className, service)
    }

    override fun onServiceDisconnected(className: ComponentName) {
        delegate.onServiceDisconnected(className)
        PlayerHolder.service = null
    }
}

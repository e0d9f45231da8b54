/*
 * Once the media scanner connects, starts a file stream built from ActionDispatcher on the IO
 * scheduler and delivers it to ScanSubscriber on the main thread. The subscription and connection
 * holders are shared with that subscriber, which fills in the subscription.
 */
package yyzd.musicplayer.misc

import android.media.MediaScannerConnection
import android.net.Uri
import app.ads.callback.AudioScanner
import app.dialogs.ActionDispatcher
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref
import org.reactivestreams.Subscription
import logging.AppLogger

class MediaScanClient(
    val scanner: AudioScanner,
    val file: File,
    val list: ArrayList<*>,
    val dialog: MaterialDialog,
    val subscription: Ref.ObjectRef<Any?>,
    val connection: Ref.ObjectRef<Any?>
) : MediaScannerConnection.MediaScannerConnectionClient {
    override fun onMediaScannerConnected() {
        Flowable.create(ActionDispatcher(scanner, file, list, 1),BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(ScanSubscriber(dialog,subscription,connection,scanner))

    }

    /**
     * Each finished scan requests one more item, so only one file is scanned at a time. Before the
     * subscriber's onSubscribe runs, the holder is null and nothing is requested.
     */
    override fun onScanCompleted(path: String, uri: Uri?) {
        (subscription.element as Subscription?)?.request(1)

        AppLogger.log("MediaScanner: onScanCompleted, path: $path uri: $uri")
    }

}

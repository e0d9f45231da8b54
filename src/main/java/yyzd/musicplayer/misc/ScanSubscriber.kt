/*
 * Shows a progress dialog while files are scanned one by one, and dismisses it with a toast on
 * completion or error. Items are pulled one at a time: this subscriber asks for the first, and
 * MediaScanClient.onScanCompleted asks for each later one.
 */
package yyzd.musicplayer.misc

import android.media.MediaScannerConnection
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import app.ads.callback.AudioScanner
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.FlowableSubscriber
import java.io.File
import kotlin.jvm.internal.Ref
import org.reactivestreams.Subscription
import yyzd.musicplayer.R
import yyzd.musicplayer.util.ToastUtils

class ScanSubscriber(
    val dialog: MaterialDialog,
    val subscription: Ref.ObjectRef<Any?>,
    val connection: Ref.ObjectRef<Any?>,
    val scanner: AudioScanner
) : FlowableSubscriber<Any> {
    override fun onComplete() {
        dialog.dismiss()
        ToastUtils.show(scanner.context, scanner.context.getString(R.string.scan_complete))
        // Tell observers of the audio library that it changed
        scanner.context.contentResolver.notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null)
    }

    override fun onError(t: Throwable) {
        dialog.dismiss()
        ToastUtils.show(scanner.context, R.string.err_while_scanner, arrayOf(t.toString()))
    }

    override fun onNext(t: Any) {
        // Each item is expected to be a File, and a different type throws ClassCastException.
        val newFile = t as File

        // The path is shown as progress and then handed to the shared connection. Its
        // onScanCompleted callback requests the next item.
        val newPath = newFile.absolutePath
        dialog.contentView.setText(newPath)
        dialog.contentView.visibility = if (TextUtils.isEmpty(newPath)) View.GONE else View.VISIBLE

        (connection.element as MediaScannerConnection?)?.scanFile(newFile.absolutePath, "audio/*")
    }

    override fun onSubscribe(s: Subscription) {
        dialog.show()
        // Stored so that MediaScanClient can request more items from its scan callback.
        subscription.element = s
        // Only one item is requested here, and later ones follow one per finished scan.
        s.request(1)
    }

}

/*
 * Acts on a dialog's dismissal by kind: kind 0 disconnects the shared MediaScannerConnection, and
 * any other kind dismisses the AddtoPlayListDialog target.
 */
package yyzd.musicplayer.misc

import android.content.DialogInterface
import android.media.MediaScannerConnection
import kotlin.jvm.internal.Ref
import yyzd.musicplayer.ui.dialog.AddtoPlayListDialog

class DismissListener(val kind: Int, val target: Any) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            // A null holder element is skipped by the safe call.
            0 -> ((target as Ref.ObjectRef<*>).element as MediaScannerConnection?)?.disconnect()
            else -> (target as AddtoPlayListDialog).dismiss()
        }
    }
}

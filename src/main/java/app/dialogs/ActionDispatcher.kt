/*
 * Bundles three unrelated callbacks in one class, and each one casts the four constructor values
 * to the types it needs. As a Flowable source, it passes the target and the payload list to
 * AudioScanner.collectAudioFiles, emits each element of that list and then completes. As a button
 * callback, kind 2 creates a playlist on the positive button, and any other kind saves a WebDav
 * entry. As a list callback, it records the tapped volume on the FolderPicker owner and opens the
 * folder chooser.
 */
package app.dialogs

import android.annotation.SuppressLint
import app.ads.callback.AudioScanner
import app.callbacks.IndexedConsumer
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.bytedance.sdk.component.adexpress.dynamic.a.RxHelper
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import java.io.File
import java.io.Serializable
import kotlin.jvm.internal.Ref
import playlist.PlaylistHelper
import yyzd.musicplayer.databinding.DialogCreateWebdavBinding
import yyzd.musicplayer.db.room.model.WebDav
import yyzd.musicplayer.misc.menu.ActionConsumer
import yyzd.musicplayer.misc.menu.AudioPopupListener
import yyzd.musicplayer.misc.menu.PlaylistAddAction
import yyzd.musicplayer.misc.menu.PlaylistErrorHandler
import yyzd.musicplayer.ui.activity.PlayerActivity
import yyzd.musicplayer.ui.activity.WebDavActivity
import yyzd.musicplayer.ui.activity.WebDavEditor
import yyzd.musicplayer.ui.dialog.FolderChooserDialog

/**
 * Owner, target and payload have no fixed type. Pairing them with the wrong callback throws
 * ClassCastException only when that callback runs.
 */
class ActionDispatcher(
    private val owner: Any,
    private val target: Any,
    private val payload: Serializable,
    private val kind: Int
) : FlowableOnSubscribe<File>, MaterialDialog.ListCallback, MaterialDialog.SingleButtonCallback {

    override fun subscribe(emitter: FlowableEmitter<File>) {
        @Suppress("UNCHECKED_CAST")
        val files = payload as ArrayList<File>
        AudioScanner.collectAudioFiles(target as File, files)
        // Every file in the list becomes one onNext, in list order, followed by a single
        // onComplete. An empty list just completes.
        files.forEach(emitter::onNext)
        emitter.onComplete()
    }

    @SuppressLint("CheckResult")
    override fun onClick(dialog: MaterialDialog, m: DialogAction) {
        when (kind) {
            2 -> {
                // Clicks on other buttons do nothing for kind 2.
                if (m == DialogAction.POSITIVE) {
                    val listener = target as AudioPopupListener
                    val id = listener.song.id
                    @Suppress("UNCHECKED_CAST")
                    val e = payload as Array<Boolean>
                    val activity = owner as PlayerActivity
                    // Success goes to ActionConsumer with a PlaylistAddAction for the listener and
                    // activity, and errors go to PlaylistErrorHandler. The returned disposable is
                    // not stored.
                    RxHelper.ioToMain(
                        PlaylistHelper.createPlaylist(id, "", activity, e[0], false)
                    ).subscribe(
                        ActionConsumer(1, PlaylistAddAction(listener, activity)),
                        IndexedConsumer(28, PlaylistErrorHandler(0, activity))
                    )
                }
            }
            else -> {
                // Any kind other than 2 reaches this branch whichever button was pressed.
                val binding = target as DialogCreateWebdavBinding
                val dav = payload as WebDav
                WebDavEditor.save(owner as WebDavActivity, binding, dav)
            }
        }
    }

    /**
     * The tapped item's text is the volume path. It is stored on the FolderPicker and then picks
     * the chooser's start folder.
     */
    override fun onSelection(dialog: MaterialDialog, itemView: View?, i: Int, sequence: CharSequence) {
        val folder = sequence.toString()
        (owner as FolderPicker).selectedVolume = folder
        @Suppress("UNCHECKED_CAST")
        val ref = payload as Ref.ObjectRef<VolumeChoice?>
        // A tapped volume that matches the saved choice opens at the saved directory, and any
        // other opens at the volume root. Example: with volume /storage/emulated/0 and directory
        // /storage/emulated/0/Music saved, tapping that volume starts in Music. With no saved
        // choice the comparison is false, so the !! is reached only when element is set.
        val path = if (sequence == ref.element?.volume)
            ref.element!!.directory else sequence.toString()
        val builder = target as FolderChooserDialog.Builder
        builder.initialPath(path)
        builder.show()
    }
}

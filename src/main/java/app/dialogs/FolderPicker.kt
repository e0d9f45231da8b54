/*
 * Opens a folder chooser for picking a scan folder, first asking for a storage volume when the
 * device reports more than one. A saved VolumeChoice is read as JSON from a preference and passed
 * in a Ref, so the volume list callback can reuse its directory. With one volume or none, the
 * chooser opens directly. It starts at the saved directory only when that choice names no volume.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.storage.StorageManager
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import app.util2.getStringPref
import yyzd.musicplayer.R
import yyzd.musicplayer.ui.dialog.FolderChooserDialog
import yyzd.musicplayer.ui.dialog.FolderChooserListener

class FolderPicker(
    override val activity: Activity,
    val listener: ScanFolderProvider
) :
    FolderChooserListener {

    /**
     * Set by ActionDispatcher.onSelection to the tapped volume path. It stays null until a volume
     * is picked from the list.
     */
    var selectedVolume: String? = null

    fun showFolderChooser() {
        val builder = FolderChooserDialog.Builder(activity)
            .chooseButton(R.string.capital_add)
            .allowNewFolder(false, 0)
            .tag("Scan")
            .callback(this)

        val ref = Ref.ObjectRef<VolumeChoice?>()
        try {
            // Any read or parse failure leaves element null, which later steps treat as no saved
            // choice.
            ref.element = Gson().fromJson(
                getStringPref(
                    activity,
                    "Setting",
                    "", "manual_scan_folder"
                ), VolumeChoice::class.java
            )
        } catch (e: Throwable) {
            // A missing or unreadable saved choice is ignored
        }

        // Volume directories are collected only on Android R and above, where
        // StorageVolume.getDirectory exists. On older releases the list stays empty and the
        // chooser opens directly.
        val paths = mutableListOf<String>()
        val storageManager = activity.getSystemService(Context.STORAGE_SERVICE) as StorageManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            storageManager?.storageVolumes?.forEach {
                // A volume without a directory, such as an unmounted one, yields null and is
                // skipped.
                it?.directory?.let { dir ->
                    paths += (dir.absolutePath)
                }
            }
        }

        // The volume list appears only with more than one volume. Choosing one continues in
        // ActionDispatcher.onSelection.
        if (paths.size > 1) {
            val volumeDialog = com.bumptech.glide.AppHelpers.createDialog(activity)
            volumeDialog.items(paths)
            volumeDialog.itemsCallback(
                ActionDispatcher(
                    this,
                    builder, ref, 0
                )
            )
            volumeDialog.show()
        } else {
            // A saved choice that names a volume is ignored here. Only one without a volume
            // supplies the start path.
            ref.element?.takeIf { it.volume == null }?.directory?.let(
                builder::initialPath
            )
            builder.show()
        }
    }
}

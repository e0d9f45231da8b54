/*
 * Handles the folder chooser's button presses and its new-folder text input, and `type` picks the
 * behaviour. A `type` of 0 opens a name prompt whose own callback creates the folder. Any other
 * `type` confirms `dialog.currentFolder`: it dismisses the dialog, clears the stored
 * "manual_scan_folder" choice, and saves it again only for a directory inside the selected volume.
 * It then hands the folder to the picker's listener. `dialog.listener` must be a `FolderPicker`,
 * because the confirm path casts it.
 */
package yyzd.musicplayer.ui.dialog

import android.text.Editable
import android.widget.Toast
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.GsonBuilder
import app.util2.CommonUtils
import app.dialogs.FolderPicker
import app.dialogs.VolumeChoice
import java.io.File

class FolderChooserCallback(
    val dialog: FolderChooserDialog,
    val type: Int,
) : MaterialDialog.SingleButtonCallback, MaterialDialog.InputCallback {

    override fun onClick(materialDialog: MaterialDialog, action: DialogAction) {
        when (type) {
            0 -> {
                // The prompt is a separate dialog built for the chooser's activity, so the chooser
                // stays open behind it.
                val newFolderPrompt = com.bumptech.glide.AppHelpers.createDialog(dialog.activity)
                newFolderPrompt.title(dialog.builder.newFolderButton)
                // The nested callback uses type 2, so its onClick falls to the else branch, and its onInput
                // creates the folder typed in the prompt.
                newFolderPrompt.input(null, null, false, FolderChooserCallback(dialog, 2))
                newFolderPrompt.show()
            }
            else -> {
                materialDialog.dismiss()
                val file = dialog.currentFolder
                (dialog.listener as FolderPicker).let { folderPicker ->
                    folderPicker.activity.apply {
                        // The old choice is removed first, so a folder that fails the checks below
                        // leaves no earlier choice stored.
                        getSharedPreferences("Setting",0).edit().remove("manual_scan_folder").apply()
                    }
                    if (file.isDirectory) {
                        // With no selected volume, the folder is compared against itself, so it
                        // always passes. Kotlin's `File.startsWith` compares whole path parts, so
                        // "/sdcard/Musics" does not start with "/sdcard/Music".
                        val selectedVolume = File(folderPicker.selectedVolume ?: file.absolutePath)

                        // Only remember the folder when it lies inside the selected volume
                        val isChosenAppropriateFolder = file.startsWith(selectedVolume)

                        if (isChosenAppropriateFolder) {
                            // `serializeNulls` keeps the volume field in the JSON even when
                            // `selectedVolume` is null.
                            CommonUtils.putStringPref(folderPicker.activity, "Setting","manual_scan_folder", GsonBuilder()
                                .serializeNulls().create().toJson(VolumeChoice(
                                    folderPicker.selectedVolume,
                                    file.absolutePath
                                )
                            ))
                        }
                    }
                    // The listener is told about the folder whether or not it was a directory or
                    // was stored.
                    folderPicker.listener.onFolderChosen(folderPicker, file)
                }
            }
        }
    }
    override fun onInput(materialDialog: MaterialDialog, editable: CharSequence) {
        val file = File(dialog.currentFolder, editable.toString())
        // `mkdir` makes one level only and returns false if the name already exists, the parent is
        // missing or writing is refused. The toast then shows the path and asks for storage
        // permission.
        if (!file.mkdir()) {
            val activity = dialog.activity
            val builder = StringBuilder()
            builder.append("无法创建目录 ")
            builder.append(file.absolutePath)
            builder.append(", 请确保已授予应用外部存储读写的权限.")
            Toast.makeText(activity, builder.toString(), Toast.LENGTH_SHORT).show()
        } else {
            // The folder list is reloaded only on success, so the new folder appears in it.
            dialog.reloadFolders()
        }
    }


}

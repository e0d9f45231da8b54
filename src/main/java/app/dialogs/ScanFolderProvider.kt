/*
 * The chooser passes itself, so one listener can serve several choosers.
 */
package app.dialogs

import java.io.File

/**
 * Receives the folder picked in FolderPicker's chooser.
 */
interface ScanFolderProvider {
    fun onFolderChosen(chooser: FolderPicker, folder: File)
}

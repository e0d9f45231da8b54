/*
 * Keeps one current folder and a sorted list of its visible subfolders. show builds the list view
 * and dialog once, and every tap changes the current folder and calls reloadFolders, which refills
 * the same adapter and the path text. A ".." row, when present, heads the list and shifts every
 * position by one; open maps positions back. The choose and new-folder callbacks receive this
 * object and read currentFolder.
 */
package yyzd.musicplayer.ui.dialog

import android.app.Activity
import android.os.Environment
import android.widget.ArrayAdapter
import android.widget.ListView
import com.afollestad.materialdialogs.MaterialDialog
import java.io.File
import yyzd.musicplayer.R

/** The owner of a folder chooser; it gets the chosen folder through FolderChooserCallback. */
interface FolderChooserListener {
    val activity: Activity
}

/**
 * Browses the folders from the builder's initial path: a tap on a folder opens it, ".." goes up;
 * the choose button hands the current folder on (FolderChooserCallback 1), the optional new-folder
 * button asks for a name and creates it there (FolderChooserCallback 0).
 */
class FolderChooserDialog private constructor(val builder: Builder) {

    val activity: Activity
        get() = builder.activity

    val listener: FolderChooserListener?
        get() = builder.callback

    val tag: String?
        get() = builder.tag

    var currentFolder: File = File(builder.initialPath)

    private var folders: List<File> = emptyList()
    private var dialog: MaterialDialog? = null
    private lateinit var listAdapter: ArrayAdapter<String>

    /**
     * Only a filesystem root has no parent, so only a root shows no ".." row.
     */
    private fun hasParent(): Boolean = currentFolder.parentFile != null

    /**
     * listFiles gives null for an unreadable folder, which becomes an empty list; names sort
     * ignoring case.
     */
    private fun listFolders(): List<File> =
        currentFolder.listFiles { file -> file.isDirectory && !file.isHidden }?.sortedBy { it.name.lowercase() }
            ?: emptyList()

    private fun names(): List<String> {
        val names = ArrayList<String>()
        if (hasParent()) names.add(activity.getString(R.string.folder_up))
        folders.mapTo(names) { it.name }
        return names
    }

    /** Lists the current folder again (after a folder was made) and shows the chooser. */
    fun reloadFolders() {
        folders = listFolders()
        listAdapter.clear()
        listAdapter.addAll(names())
        dialog?.getContentView()?.text = currentFolder.absolutePath
        // isShowing == false holds only when a dialog exists and is hidden, so a dismissed chooser
        // reopens on reload.
        if (dialog?.isShowing == false) dialog?.show()
    }

    private fun open(position: Int) {
        // Example: under /a with folders [b, c] the rows are "..", b, c; position 2 gives index 1
        // (folder c), and position 0 gives -1 (the parent).
        val index = if (hasParent()) position - 1 else position
        currentFolder = if (index < 0) currentFolder.parentFile!! else folders[index]
        reloadFolders()
    }

    /**
     * Must run before reloadFolders, which uses the adapter set here.
     */
    fun show(): FolderChooserDialog {
        folders = listFolders()
        // The adapter gets a copy because its list is cleared and refilled on every reload.
        listAdapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, ArrayList(names()))
        val list = ListView(activity)
        list.adapter = listAdapter
        list.setOnItemClickListener { _, _, position, _ -> open(position) }
        val dialogBuilder = MaterialDialog.Builder(activity)
            .title(R.string.folder_choose)
            .content(currentFolder.absolutePath)
            .customView(list, false)
            .positiveText(builder.chooseButton)
            .onPositive(FolderChooserCallback(this, 1))
            .negativeText(R.string.cancel)
        if (builder.allowNewFolder) {
            dialogBuilder.neutralText(builder.newFolderButton)
                .onNeutral(FolderChooserCallback(this, 0))
        }
        dialog = dialogBuilder.show()
        return this
    }

    class Builder(val activity: Activity) {
        var chooseButton: Int = R.string.folder_choose
        var allowNewFolder = false
        var newFolderButton: Int = R.string.folder_new
        var tag: String? = null
        var callback: FolderChooserListener? = null
        var initialPath: String = Environment.getExternalStorageDirectory().absolutePath

        fun chooseButton(res: Int) = apply { chooseButton = res }

        fun allowNewFolder(allow: Boolean, buttonRes: Int) = apply {
            allowNewFolder = allow
            // A button resource of 0 keeps the default label.
            if (buttonRes != 0) newFolderButton = buttonRes
        }

        fun tag(tag: String?) = apply { this.tag = tag }

        fun callback(callback: FolderChooserListener) = apply { this.callback = callback }

        /**
         * A null path keeps the default, the external storage directory.
         */
        fun initialPath(path: String?) = apply { if (path != null) initialPath = path }

        fun show(): FolderChooserDialog = FolderChooserDialog(this).show()
    }
}

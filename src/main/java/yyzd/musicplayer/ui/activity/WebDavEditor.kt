/*
 * Opens a dialog for adding or editing a WebDAV server and writes the entered fields back into the
 * WebDav row. show fills the fields from the row, or from a fresh empty one, and hands the binding
 * and row to an ActionDispatcher when the user confirms. save checks the server URL, copies the
 * fields and inserts the row through WebDavActivity.
 */
package yyzd.musicplayer.ui.activity

import android.content.Context
import app.dialogs.ActionDispatcher
import com.afollestad.materialdialogs.MaterialDialog
import yyzd.musicplayer.R
import yyzd.musicplayer.databinding.DialogCreateWebdavBinding
import yyzd.musicplayer.db.room.model.WebDav
import yyzd.musicplayer.util.ToastUtils

/**
 * The add / edit dialog of a WebDAV server (save stores it). start is the artist list's way into
 * an artist's songs, the same as ChildHolderActivity.start.
 */
object WebDavEditor {

    @JvmStatic
    fun start(context: Context, type: Int, key: String, title: String?, extra: Any?) =
        ChildHolderActivity.start(context, type, key, title, extra)

    /** Opens the dialog for [dav], or for a new server when it is null. */
    @JvmStatic
    fun show(activity: WebDavActivity, dav: WebDav?) {
        val binding = DialogCreateWebdavBinding.inflate(activity.layoutInflater)
        // A new server starts with empty fields and the current time as its last constructor
        // value.
        val target = dav ?: WebDav("", "", "", "", "", System.currentTimeMillis())
        binding.alias.setText(target.alias)
        binding.server.setText(target.server)
        binding.account.setText(target.account)
        binding.pwd.setText(target.pwd)
        MaterialDialog.Builder(activity)
            .title(if (dav == null) R.string.webdav_add else R.string.webdav_edit)
            .customView(binding.root, true)
            .positiveText(R.string.confirm)
            .negativeText(R.string.cancel)
            .onPositive(ActionDispatcher(activity, binding, target, 3))
            .show()
    }

    /**
     * Takes the dialog's fields into [dav] and stores it: a new row, or the same row again when
     * it was edited. A server that is no http(s) URL is refused with a toast.
     */
    @JvmStatic
    fun save(activity: WebDavActivity, binding: DialogCreateWebdavBinding, dav: WebDav) {
        val server = binding.server.text.toString().trim()
        if (!server.startsWith("http://", true) && !server.startsWith("https://", true)) {
            ToastUtils.show(activity, R.string.webdav_server_error)
            return
        }
        dav.server = server
        // An empty alias falls back to the server URL.
        dav.alias = binding.alias.text.toString().trim().ifEmpty { server }
        dav.account = binding.account.text.toString().trim()
        // The password is kept exactly as typed, spaces included, unlike the trimmed fields.
        dav.pwd = binding.pwd.text.toString()
        // lastUrl is reset to the server, so the next browse starts at the root, even after the
        // address was edited.
        dav.lastUrl = server
        activity.insert(dav)
    }
}

/*
 * Shows, refreshes and removes a bottom action bar for a ScanPresenter's multi-select by adding it
 * straight into the activity's content frame. update is the only entry point: it reads the
 * presenter's isActive and selected, inflates the bar once, and rebinds its count and buttons on
 * every call, so it must be called again after each change of selection. Three buttons pass codes
 * 1, 2 and 3 to ClickDispatcher. Delete goes first through confirmDelete, whose dialog hands the
 * checkbox choice to ScanConfirmCallback.
 */
package yyzd.musicplayer.ui.misc

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.dialogs.ClickDispatcher
import app.dialogs.ScanConfirmCallback
import app.dialogs.ScanPresenter
import com.afollestad.materialdialogs.MaterialDialog
import yyzd.musicplayer.R

/**
 * The action bar of a multi-select, at the bottom of the screen while [ScanPresenter] is
 * selecting: the count, add to a playlist (ClickDispatcher 1), add to the play queue
 * (ClickDispatcher 2), delete (confirmed, then ScanConfirmCallback) and close (ClickDispatcher 3).
 */
object MultiSelectBar {

    @JvmStatic
    fun update(presenter: ScanPresenter) {
        // If the activity reference has been cleared, there is nothing to show, so the call
        // returns without doing anything.
        val activity = presenter.activityRef.get() ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        var bar: View? = content.findViewById(R.id.multi_select_bar)
        if (!presenter.isActive) {
            // A bar is removed only when it is tagged with this presenter, so an inactive
            // presenter never tears down a bar that another presenter owns.
            if (bar != null && bar.tag === presenter) content.removeView(bar)
            return
        }
        if (bar == null) {
            // attachToRoot is false so the view gets layout params from content, and the next line
            // adds it explicitly.
            bar = LayoutInflater.from(activity).inflate(R.layout.layout_multi_select_bar, content, false)
            content.addView(bar)
        }
        // The tag records the owner, and the removal check above compares it by identity.
        bar!!.tag = presenter
        bar.findViewById<TextView>(R.id.select_count)!!.text =
            activity.getString(R.string.select_count, presenter.selected.size)
        // Listeners are replaced on every call, so each one always holds the presenter passed most
        // recently.
        bar.findViewById<View>(R.id.select_add_playlist)!!.setOnClickListener(ClickDispatcher(presenter, 1))
        bar.findViewById<View>(R.id.select_add_queue)!!.setOnClickListener(ClickDispatcher(presenter, 2))
        bar.findViewById<View>(R.id.select_delete)!!.setOnClickListener { confirmDelete(activity, presenter) }
        bar.findViewById<View>(R.id.select_close)!!.setOnClickListener(ClickDispatcher(presenter, 3))
    }

    private fun confirmDelete(activity: Activity, presenter: ScanPresenter) {
        // The one-element array lets the checkbox listener write the choice and
        // ScanConfirmCallback read it after confirmation. It starts false, so files are kept
        // unless the box is ticked.
        val selection = arrayOf(false)
        val deleteFile = CheckBox(activity)
        deleteFile.setText(R.string.delete_file_too)
        deleteFile.setOnCheckedChangeListener { _, checked -> selection[0] = checked }
        // The loading dialog is only built here, not shown, and is handed to the callback.
        val loading = com.bumptech.glide.AppHelpers.showDialog(activity, activity.getString(R.string.loading)).build()
        MaterialDialog.Builder(activity)
            .title(R.string.delete_songs_title)
            .content(R.string.delete_songs_message)
            .customView(deleteFile, false)
            .positiveText(R.string.select_delete)
            .negativeText(R.string.cancel)
            .onPositive(ScanConfirmCallback(presenter, selection, loading, activity))
            .show()
    }
}

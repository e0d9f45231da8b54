/*
 * A dialog-fragment base with a permission flag, false until a caller sets it, and an empty list
 * hook.
 */
package yyzd.musicplayer.ui.dialog.base

import androidx.fragment.app.DialogFragment

/** The app's dialog fragments; [storagePermitted] tells whether the audio files may be read. */
open class BaseDialog : DialogFragment() {
    var storagePermitted: Boolean = false

    /** Sets up the dialog's list; dialogs with a list override it. */
    open fun setupRecycler() {
    }
}

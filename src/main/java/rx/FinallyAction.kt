/*
 * run switches on kind and only kind 2 acts. It casts target, so that kind needs a dialog target;
 * every other kind is a no-op.
 */
package rx

import io.reactivex.functions.Action
import yyzd.musicplayer.ui.dialog.AddtoPlayListDialog

/** Runs when an Rx chain ends either way; kind 2 closes the add-to-playlist dialog. */
class FinallyAction(val target: Any, val kind: Int) : Action {
    override fun run() {
        when (kind) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss raises once the host's
            // state has been saved.
            2 -> (target as AddtoPlayListDialog).dismissAllowingStateLoss()
        }
    }
}

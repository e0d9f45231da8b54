/*
 * A new ErrorHandler is built for each result and is called with the value unchanged.
 */
package yyzd.musicplayer.misc.menu

import android.app.Activity
import app.dialogs.ErrorHandler

/** The result of a song delete started from a popup: kind 3 shows the deleted count, any other kind the error. */
class ActivityAction(private val activity: Activity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) = ErrorHandler(activity, if (kind == 3) 2 else 0).invoke(value)
}

package yyzd.musicplayer.ui.dialog

import android.view.View
import android.widget.TextView

/** Small view helpers of the dialogs. */
object UiUtils {
    /** Shows [text] on [view] when it is a text view (a settings row's value label). */
    @JvmStatic
    fun setButtonText(view: View?, text: String) {
        (view as? TextView)?.text = text
    }
}

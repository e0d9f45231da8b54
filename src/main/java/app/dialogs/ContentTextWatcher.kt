/*
 * Acts only after each edit: the first two TextWatcher callbacks are empty, and afterTextChanged
 * dispatches on kind. target is cast according to kind, so a mismatched target throws
 * ClassCastException on the first keystroke.
 */
package app.dialogs

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.solvenex.base.common.FeedBackActivity
import yyzd.musicplayer.ui.activity.FeedbackActivity

/**
 * kind 0: shows errorMsg on the layout while its text is empty or holds a character that a file
 * name cannot have. kind 1 and 2: the two feedback forms, whose submit button follows the input.
 */
class ContentTextWatcher(private val target: Any, private val payload: Any, private val kind: Int) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as empty text, which kind 0 then flags.
        val text = s?.toString() ?: ""
        when (kind) {
            0 -> {
                val layout = target as TextInputLayout
                // "a/b" is flagged for its slash; "song 1" passes and clears the error.
                val bad = text.isEmpty() || text.any { it in "\\/:*?\"<>|" }
                // Setting null removes an error already shown.
                layout.error = if (bad) payload as String else null
            }
            1 -> FeedBackActivity.onInputChanged(target as FeedBackActivity)
            else -> FeedbackActivity.updateSubmitButton(target as FeedbackActivity)
        }
    }
}

/*
 * Reacts only after the text has changed; the other two callbacks are empty.
 */
package yyzd.musicplayer.ui.activity

import android.text.Editable
import android.text.TextWatcher

/**
 * mode 0: target is a FeedbackActivity, whose submit button follows the fields. mode 1: target is
 * a SearchActivity, searched again for the new text.
 */
class FeedbackTextWatcher(val target: Any, val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            // Every mode other than 0 treats target as a SearchActivity. Null text is searched as
            // an empty string.
            0 -> FeedbackActivity.updateSubmitButton(target as FeedbackActivity)
            else -> (target as SearchActivity).onQueryTextChange(s?.toString() ?: "")
        }
    }
}

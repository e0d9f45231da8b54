/*
 * Builds a privacy consent dialog that cancel gestures cannot close: onCreate inflates the
 * binding, inserts the app name, makes two ranges of the tips text clickable PrivacySpans and maps
 * reject, checkbox row and agree to PrivacyClickListener actions 0, 1 and 2.
 */
package app.privacy

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import app.media.net.ProtocolAndCacheHelper
import com.solvenex.base.R
import com.solvenex.base.databinding.DialogPrivacyBinding

class PrivacyDialog(
    context: Context,
    val onAgree: () -> Unit,
    val onSelect: (Int) -> Unit
) : Dialog(context, R.style.TransparentDialog) {

    /**
     * Assigned in onCreate; the listeners and spans use it, so none may run before the dialog is
     * created.
     */
    lateinit var binding: DialogPrivacyBinding
    var agreed = false
    var viewState = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DialogPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding.agreeButton.isEnabled = true
        val appName = context.getString(R.string.app_name)
        // All three format arguments are the app name; the resource decides where they appear.
        val content = context.getString(R.string.privacy_dialog_content)
            .format(appName, appName, appName)
        binding.contentText.text = content
        val spannableString = SpannableString(context.getString(R.string.privacy_tips))
        // Fixed character offsets into privacy_tips: 0 until 4 is lead text, 5 until 11 and 12
        // until 18 the two links, so rewording that string means moving these numbers.
        spannableString.setSpan(LeadingTextSpan(), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(PrivacySpan(this, 0), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(PrivacySpan(this, 1), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tipsText.movementMethod = LinkMovementMethod.getInstance()
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#09A2DA")), 5, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#09A2DA")), 12, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tipsText.text = spannableString
        // Transparent so a tapped link shows no selection tint.
        binding.tipsText.highlightColor = android.graphics.Color.TRANSPARENT
        binding.rejectButton.setOnClickListener(PrivacyClickListener(this, 0))
        binding.checkLayout.setOnClickListener(PrivacyClickListener(this, 1))
        binding.agreeButton.setOnClickListener(PrivacyClickListener(this, 2))
        binding.checkBox.setOnCheckedChangeListener(ProtocolAndCacheHelper(14))
    }
}

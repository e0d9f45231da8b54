/*
 * Shows a message with optional custom content and confirm and cancel buttons; the confirm
 * callback receives the dialog itself. confirmResId and messageText are read only in onCreate, so
 * they must be set before the dialog is first shown.
 */
package yyzd.musicplayer.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import yyzd.musicplayer.R
import yyzd.musicplayer.databinding.DialogCommonFyBinding

class CommonDialog(context: Context,
                   val messageResId: Int = 0,
                   val customView: View? = null,
                   val hideCancel: Boolean = false,
                   val onConfirm: (CommonDialog) -> Unit
) : Dialog(context, R.style.TransparentDialog) {

    var confirmResId: Int = 0
    var messageText: String = ""

    lateinit var viewBinding: DialogCommonFyBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogCommonFyBinding.inflate(layoutInflater,null,false)
        setContentView(viewBinding.root)
        // 设置提示信息
        if (messageResId != 0) {
            viewBinding.messageText.setText(messageResId)
        } else {
            viewBinding.messageText.setText(messageText)
        }

        // 添加自定义视图
        customView?.let {
            viewBinding.contentContainer.addView(it)
        }
        if (confirmResId != 0) {
            viewBinding.confirmButton.setText(confirmResId)
        }

        viewBinding.cancelButton.setOnClickListener {
            dismiss()
        }
        if (hideCancel){
           viewBinding.cancelButton.visibility = View.GONE
        }
        viewBinding.confirmButton.setOnClickListener {
            // The dialog is dismissed before onConfirm runs, so the callback sees it already
            // closed.
            dismiss()
            onConfirm.invoke(this)
        }
    }
}

/*
 * Shows a permission request that can only be closed with its buttons. `type` 1004 picks the
 * settings message, and any other value picks the general one. The confirm and cancel buttons get
 * `PermissionClickListener` with 0 and 1.
 */
package yyzd.musicplayer.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.model.ResultCallback
import yyzd.musicplayer.R
import yyzd.musicplayer.databinding.DialogPermissionBinding

class PermissionDialog(mContext: Context, val type:Int, val callback: ResultCallback) : Dialog(mContext) {

    lateinit var viewBinding: DialogPermissionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = DialogPermissionBinding.inflate(layoutInflater)

        // A transparent window background lets the inflated layout supply the visible shape.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        when(type){
            1004->viewBinding.messageText.setText(R.string.permission_required_setting)
            else->viewBinding.messageText.setText(R.string.permission_required)
        }

        viewBinding.confirmButton.setOnClickListener(PermissionClickListener(this,0))
        viewBinding.cancelButton.setOnClickListener(PermissionClickListener(this,1))

    }
}

/*
 * Hosts a screen whose share button is wired in onViewCreated to a ClickListener with code 7. It
 * also receives activity results and acts only on request code 1 when the result is RESULT_OK.
 */
package yyzd.musicplayer.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callback.ClickListener
import yyzd.musicplayer.databinding.FragmentRecordBinding
import yyzd.musicplayer.ui.fragment.base.BaseMusicFragment

class RecordFragment : BaseMusicFragment<FragmentRecordBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRecordBinding
        get() = FragmentRecordBinding::inflate

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result that carries no Intent is dropped before the request code is checked.
        if (data == null) return
        when (requestCode) {
            1 -> if (resultCode == Activity.RESULT_OK) {
                data.getBooleanExtra("ShareSuccess", false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding!!.shareButton.setOnClickListener(ClickListener(7, this))
    }


}

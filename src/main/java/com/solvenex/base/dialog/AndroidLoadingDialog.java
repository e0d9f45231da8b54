/*
 * A dialog fragment that shows a fixed loading message over a transparent window. A touch outside
 * does not close it, and the back key is consumed, so only code can dismiss it, as
 * LoadingDialogHelper.close does.
 */
package com.solvenex.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solvenex.base.R;

public class AndroidLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is used without a null check, so the fragment must be shown as a dialog and
        // not embedded in a layout.
        Dialog dlg = getDialog();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setCanceledOnTouchOutside(false);

        View view = inflater.inflate(R.layout.base_dialog_loading, container);
        TextView tv = view.findViewById(R.id.tv_loading_msg);
        tv.setText(message);

        // Registering this fragment as the key listener is what gives onKey its effect on the back
        // key.
        dlg.setOnKeyListener(this);

        return view;
    }
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, while every other key is passed on.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * The text is final, so every instance shows the same message.
     */
    public final String message ="正在加载，请稍后...";
}

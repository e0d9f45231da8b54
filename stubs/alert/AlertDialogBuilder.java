// Stand-in for the ByteDance downloadlib's alert dialog builder: title, message, button texts and the callback.
package alert;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogBuilder {
    public Context context;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public AlertCallback callback;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog show() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, (d, w) -> {
                    if (callback != null) {
                        callback.onPositive(d);
                    }
                })
                .setNegativeButton(negativeText, (d, w) -> {
                    if (callback != null) {
                        callback.onNegative(d);
                    }
                })
                .setOnCancelListener(new dialog.DialogCancelListener(2, this))
                .create();
        dialog.show();
        return dialog;
    }
}

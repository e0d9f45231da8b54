// Stand-in for the ByteDance appdownloader's alert-dialog builder interface, which the app implements around an
// AlertDialog.Builder: setters chain, show() shows the dialog and returns the handle that shows and checks it.
package dialog;

import android.content.DialogInterface;

import app.callback2.CallbackDispatcher;

public interface DialogBuilder {
    DialogBuilder setTitle(int titleId);

    DialogBuilder setMessage(String message);

    DialogBuilder setPositiveButton(int id, DialogInterface.OnClickListener listener);

    DialogBuilder setNegativeButton(int id, DialogInterface.OnClickListener listener);

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener);

    DialogBuilder newBuilder();

    CallbackDispatcher show();
}

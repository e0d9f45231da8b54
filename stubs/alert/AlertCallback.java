// Stand-in for the ByteDance downloadlib's alert dialog callback.
package alert;

import android.content.DialogInterface;

public interface AlertCallback {
    void onCancel(DialogInterface dialog);
}

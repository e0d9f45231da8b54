// Stand-in for the ByteDance downloadlib's alert dialog callback.
package alert;

import android.content.DialogInterface;

public interface AlertCallback {
    default void onPositive(DialogInterface dialog) {
    }

    default void onNegative(DialogInterface dialog) {
    }

    void onCancel(DialogInterface dialog);
}

// Stand-in for the ByteDance downloadlib's landing-page download dialog listener.
package landing;

import android.content.DialogInterface;

public interface DownloadDialogListener {
    void onConfirm(DialogInterface dialog);

    void onCancel(DialogInterface dialog);

    void onCancelLanding(DialogInterface dialog);
}

/*
 * Handles a dialog cancel in one of four ways picked by mode, treating target as the matching
 * object: mode 0 closes a delete activity, 1 relaunches a stored intent, reports and closes the
 * unknown-source activity, 2 forwards to a builder's callback, and any other mode reports an app
 * dialog event.
 */
package dialog;

import app.receiver.DownloadPlan;

import alert.AlertCallback;
import alert.AlertDialogBuilder;

import android.content.DialogInterface;
import android.content.Intent;

import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;

import download.AppDialog;
import download.EventReporter;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    private final int mode;
    private final Object target;

    public DialogCancelListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * This method will be invoked when the dialog is canceled.
     *
     * @param dia interface the dialog that was canceled will be passed into the
     *            method
     */
    @Override
    public final void onCancel(DialogInterface dia) {
        // target must be of the type its mode expects, or the cast throws ClassCastException.
        switch (mode) {

            case 0:
                DownloadTaskDeleteActivity deleteActivity = (DownloadTaskDeleteActivity) target;
                deleteActivity.finish();
                break;

            case 1:
                JumpUnknownSourceActivity unknownSourceActivity = (JumpUnknownSourceActivity) target;
                Intent intent = unknownSourceActivity.c_4;
                // The stored intent may be null, in which case only the report and finish run.
                if (intent != null) {
                    DownloadPlan.startIntent(unknownSourceActivity, intent, true);
                }
                DownloadPlan.reportCancel(unknownSourceActivity.d, unknownSourceActivity.e);
                unknownSourceActivity.finish();
                break;

            case 2:
                AlertDialogBuilder dialogBuilder = (AlertDialogBuilder) target;
                AlertCallback listener = dialogBuilder.callback;
                // With no callback on the builder, mode 2 does nothing.
                if (listener != null) {
                    listener.onCancel(dia);
                }

                break;

            default:
                AppDialog builder = (AppDialog) target;
                // The dialog's eventData goes along with the fixed event name.
                EventReporter.report("lp_app_dialog_cancel", builder.eventData);

                break;
        }
    }
}

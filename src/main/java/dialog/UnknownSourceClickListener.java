/*
 * Handles a button press in the unknown-source guide dialog by mode: mode 0 starts the stored
 * intent if any, reports a cancel and closes; any other mode tries the jump, falls back to
 * starting the intent, records a confirm event with a scene value, then closes.
 */
package dialog;

import app.receiver.DownloadPlan;

import android.content.DialogInterface;
import android.content.Intent;

import com.bytedance.sdk.component.utils.wp;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.downloader.dl;

import org.json.JSONObject;

public final class UnknownSourceClickListener implements DialogInterface.OnClickListener {

    private final int mode;

    private final JumpUnknownSourceActivity activity;

    public UnknownSourceClickListener(JumpUnknownSourceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog the dialog that received the click
     * @param which  the button that was clicked (ex.
     *               {@link DialogInterface#BUTTON_POSITIVE}) or the position of the
     *               item clicked
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                Intent intent = activity.c_4;
                if (intent != null) {
                    DownloadPlan.startIntent(activity, intent, true);
                }
                DownloadPlan.reportCancel(activity.d, activity.e);
                activity.finish();
                break;

            default:
                // Only when tryJump returns false is the intent started directly; a true result
                // reports a confirm instead.
                if (!DownloadPlan.tryJump(activity, activity.c_4, activity.d, activity.e)) {
                    DownloadPlan.startIntent(activity, activity.c_4, true);
                } else {
                    DownloadPlan.reportConfirm(activity.d, activity.e);
                }

                int refer = activity.d;
                // optInt yields 0 for a missing key, so scene is 1 only when
                // show_unknown_source_on_startup is exactly 1.
                int scene = activity.e.optInt("show_unknown_source_on_startup") == 1 ? 1 : 0;
                JSONObject json = new JSONObject();
                try {
                    // Scene 1 stays 1 but scene 0 is written as 2, so a dialog not shown on
                    // startup records 2.
                    json.put("scene", scene == 0 ? 2 : 1);
                } catch (Exception e) {
                    wp.z(e);
                }
                dl.gp().g(refer, "guide_auth_dialog_confirm", json);
                activity.finish();
                break;
        }
    }

}

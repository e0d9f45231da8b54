package app.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;

/** Steps of the unknown-source guide: start the install intent, open the install permission setting, report. */
public final class DownloadPlan {
    private DownloadPlan() {
    }

    /** starts the intent; true when started */
    public static boolean startIntent(Context context, Intent intent, boolean newTask) {
        if (context == null || intent == null) {
            return false;
        }
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** opens the "install unknown apps" setting of this app; true when it opened */
    public static boolean tryJump(Context context, Intent installIntent, int downloadId, JSONObject settings) {
        if (context == null || Build.VERSION.SDK_INT < 26) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + context.getPackageName()));
        return startIntent(context, intent, true);
    }

    public static void reportCancel(int downloadId, JSONObject settings) {
        com.ss.android.socialbase.downloader.downloader.dl.gp().g(downloadId, "guide_auth_dialog_cancel", new JSONObject());
    }

    public static void reportConfirm(int downloadId, JSONObject settings) {
        com.ss.android.socialbase.downloader.downloader.dl.gp().g(downloadId, "guide_auth_open_setting", new JSONObject());
    }
}

/*
 * startIntent is the one launching path; tryJump builds the settings intent and forces it into a
 * new task. Plan checks run in a fixed order (maker list, then API range, then for plan_g the
 * installer jump), and the first failure decides the code.
 */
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
        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added in that case as well as on request.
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
        // The per-app unknown-sources screen exists only from API 26, so older versions get false.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        // The package: URI opens the setting for this app alone.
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

    /** The outcome of an anti-hijack plan check: 0 when the plan can be used on this phone. */
    public static final class PlanResult {
        /**
         * Mutable so checkPlanG can turn a passing 0 into 3 on the same object.
         */
        public int resultCode;

        public PlanResult(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * Checks a plan (plan_a, b, e, f) against this phone: 1 when its "device_requirements" names no maker of this
     * phone, 2 when the API level is outside "min_os_api".."max_os_api", else 0.
     */
    public static PlanResult checkStandardPlan(JSONObject plan, com.ss.android.socialbase.downloader.i.z_2 settings) {
        if (plan == null) {
            // -1 for a missing plan, distinct from every check result.
            return new PlanResult(-1);
        }
        org.json.JSONArray devices = plan.optJSONArray("device_requirements");
        // An absent or empty list sets no maker limit.
        if (devices != null && devices.length() > 0) {
            boolean matched = false;
            // Stops at the first entry for which RomUtils.A returns true; one such entry is
            // enough.
            for (int i = 0; i < devices.length() && !matched; i++) {
                matched = com.ss.android.downloadlib.RomUtils.A(devices.optString(i));
            }
            if (!matched) {
                return new PlanResult(1);
            }
        }
        // Missing bounds default to 0 and Integer.MAX_VALUE. Example: min 26 and max 30 give 2 on
        // API 31 and 0 on API 28.
        int minApi = plan.optInt("min_os_api", 0);
        int maxApi = plan.optInt("max_os_api", Integer.MAX_VALUE);
        if (Build.VERSION.SDK_INT < minApi || Build.VERSION.SDK_INT > maxApi) {
            return new PlanResult(2);
        }
        return new PlanResult(0);
    }

    /** plan_g: the standard checks, then 3 when no installer jump of the plan's "jump_type" works here */
    public static PlanResult checkPlanG(JSONObject plan, com.ss.android.socialbase.downloader.i.z_2 settings) {
        PlanResult result = checkStandardPlan(plan, settings);
        if (result.resultCode != 0) {
            return result;
        }
        // Reached only after a 0; jump_type defaults to custom, and optJSONObject gives null when
        // the plan has no custom object.
        if (!app.util2.AppUtils.INSTANCE.canUseInstallHandler(app.callback2.AppContextProvider.getContext(), settings,
                plan.optString("jump_type", "custom"), plan.optJSONObject("custom"))) {
            result.resultCode = 3;
        }
        return result;
    }
}

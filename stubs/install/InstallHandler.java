// Stand-in for the ByteDance appdownloader's anti-hijack install jumpers (the "ah plan" handlers): each one builds the
// intent that opens a downloaded APK (or its folder) outside the app market, and is usable when some activity on the
// phone answers that intent. The vendor-specific intents of the SDK are replaced by the generic Android ones.
package install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ss.android.socialbase.downloader.i.z_2;

public abstract class InstallHandler {
    protected final Context context;
    protected final z_2 settings;
    protected final String path;

    protected InstallHandler(Context context, z_2 settings, String path) {
        this.context = context;
        this.settings = settings;
        this.path = path;
    }

    /** the intent this handler starts, or null when it has none */
    public abstract Intent buildIntent();

    /** true when an activity answers the handler's intent */
    public boolean isSupported() {
        Intent intent = buildIntent();
        if (intent == null || context == null) {
            return false;
        }
        try {
            return intent.resolveActivity(context.getPackageManager()) != null
                    || !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /** starts the intent; true when started */
    public boolean start() {
        Intent intent = buildIntent();
        if (intent == null || context == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

// Stand-in for the ByteDance appdownloader's install jumper of type "custom": the intent comes from the settings
// JSON of the plan ("action", "package", "extra_key" for the path), falling back to opening the file.
package install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.i.z_2;

import org.json.JSONObject;

public class CustomInstallHandler extends InstallHandler {
    public final JSONObject config;

    public CustomInstallHandler(Context context, z_2 settings, String path, JSONObject config) {
        super(context, settings, path);
        this.config = config;
    }

    @Override
    public Intent buildIntent() {
        if (config == null) {
            return null;
        }
        String action = config.optString("action");
        Intent intent = new Intent(TextUtils.isEmpty(action) ? Intent.ACTION_VIEW : action);
        String pkg = config.optString("package");
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
        }
        String extraKey = config.optString("extra_key");
        if (!TextUtils.isEmpty(extraKey)) {
            intent.putExtra(extraKey, path);
        } else if (!TextUtils.isEmpty(path)) {
            intent.setDataAndType(Uri.fromFile(new java.io.File(path)), "application/vnd.android.package-archive");
        }
        return intent;
    }
}

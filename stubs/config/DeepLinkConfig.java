// The downloadlib's app-link helpers (deeplink.DeepLinkConfig) under the name the app's Kotlin callers use, with the
// per-record settings reads they make.
package config;

import com.ss.android.socialbase.downloader.i.z_2;

import nativemodel.DeepLinkCallback;
import nativemodel.DeepLinkRequest;

import org.json.JSONObject;

public class DeepLinkConfig extends deeplink.DeepLinkConfig {

    /** the settings of a record, as typed reads */
    public static z_2 settingsFor(DeepLinkRequest request) {
        return request != null ? z_2.z(request.downloadId) : z_2.dl();
    }

    /** the settings of a record, as JSON */
    public static JSONObject forModel(DeepLinkCallback request) {
        return getDownloadSettings(request);
    }

    /** whether an install receiver can watch for the record's app: only when it names a package */
    public static boolean shouldRegisterReceiver(DeepLinkRequest request) {
        return request != null && !android.text.TextUtils.isEmpty(request.packageName);
    }
}

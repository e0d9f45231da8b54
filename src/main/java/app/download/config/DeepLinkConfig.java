package app.download.config;

import nativemodel.DeepLinkCallback;

import org.json.JSONObject;

/**
 * The downloadlib's app-link helpers (deeplink.DeepLinkConfig) under the name the install
 * interceptor uses.
 */
public class DeepLinkConfig extends deeplink.DeepLinkConfig {

    /** the settings of a record, as JSON */
    public static JSONObject getSettings(DeepLinkCallback request) {
        return getDownloadSettings(request);
    }
}

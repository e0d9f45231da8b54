/*
 * Re-exports the inherited put helper as a public static method named putSafely.
 */
package app.downloadconfig;

import org.json.JSONObject;

/** The downloadlib's app-link helpers (deeplink.DeepLinkConfig) under the name the media helpers use. */
public class DeepLinkConfig extends deeplink.DeepLinkConfig {

    public static void putSafely(JSONObject json, String key, Object value) {
        put(json, key, value);
    }
}

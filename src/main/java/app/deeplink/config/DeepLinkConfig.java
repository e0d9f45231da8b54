/*
 * Thin static forwarders to inherited helpers; the two resolve methods also wrap the parent's
 * AppLinkResult in DeepLinkTarget, so callers get that subclass.
 */
package app.deeplink.config;

import android.content.Context;

import app.deeplink.DeepLinkTarget;
import nativemodel.DeepLinkCallback;

import org.json.JSONObject;

/**
 * The downloadlib's app-link helpers (deeplink.DeepLinkConfig) under the names the
 * download-notification click uses.
 */
public class DeepLinkConfig extends deeplink.DeepLinkConfig {

    public static void putJson(JSONObject json, String key, Object value) {
        put(json, key, value);
    }

    public static void putRequestInfo(JSONObject json, DeepLinkCallback callback) {
        putBaseParams(json, callback);
    }

    public static DeepLinkTarget resolveByUrl(String url, DeepLinkCallback request) {
        // Wrapping reads the fields of the returned result, so a null from tryOpenUrl would throw
        // here.
        return new DeepLinkTarget(tryOpenUrl(url, request));
    }

    public static DeepLinkTarget resolveByPackage(Context context, String packageName, DeepLinkCallback request) {
        // Same wrapping as resolveByUrl, for a launch by package name.
        return new DeepLinkTarget(tryOpenPackage(context, packageName, request));
    }
}

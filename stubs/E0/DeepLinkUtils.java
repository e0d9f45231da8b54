// Stand-in for the ByteDance downloadlib's jump helpers under their obfuscated name (E0); each call goes to
// deeplink.DeepLinkConfig.
package E0;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

import B0.DownloadResult;
import deeplink.DeepLinkConfig;

public class DeepLinkUtils {
    public static void putJson(JSONObject json, String key, Object value) {
        DeepLinkConfig.put(json, key, value);
    }

    public static void sendEvent(Object model, JSONObject json, int result, int jumpType, String url) {
        DeepLinkConfig.sendEvent(model, json, result, jumpType, url);
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        return DeepLinkConfig.canResolveIntent(context, intent);
    }

    public static boolean hasPackage(Context context, String packageName) {
        return DeepLinkConfig.isInstalled(context, packageName);
    }

    public static DownloadResult resolveMarket(Context context, Uri uri) {
        applink.AppLinkResult r = DeepLinkConfig.resolveMarket(context, uri);
        return new DownloadResult(r.type, r.errorCode, r.extra);
    }
}

/*
 * Adds a market-launch helper and a settings forwarder to the inherited helpers.
 */
package app.download.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.download.model.EventModel;

import nativemodel.DeepLinkCallback;

import org.json.JSONObject;

/**
 * The downloadlib's app-link helpers (deeplink.DeepLinkConfig) under the name the install
 * interceptor uses.
 */
public class DeepLinkConfig extends deeplink.DeepLinkConfig {

    /** opens the deep link in the MIUI app market; false when that market cannot take it */
    public static boolean openMiuiMarket(Context context, EventModel eventModel, String deepLink, JSONObject params, int mode) {
        // setPackage limits the VIEW intent to that market package, and NEW_TASK lets a Context
        // that is not an activity start it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
                .setPackage("com.xiaomi.market").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity gives null when the package is absent or cannot take the link, which
        // yields false instead of an ActivityNotFoundException.
        if (context == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /** the settings of a record, as JSON */
    public static JSONObject getSettings(DeepLinkCallback request) {
        return getDownloadSettings(request);
    }
}

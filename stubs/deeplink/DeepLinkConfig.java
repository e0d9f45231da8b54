// Stand-in for the ByteDance downloadlib's app-link helpers: JSON puts, the per-record settings, opening an ad app by
// its deep-link URL or by its package (real intents through the app context), bringing the app to the front.
package deeplink;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.callback2.AppContextProvider;
import applink.AppLinkResult;
import nativemodel.DeepLinkCallback;
import nativemodel.DeepLinkRequest;

import org.json.JSONObject;

import java.util.List;

public class DeepLinkConfig {

    /** puts a value, ignoring JSON errors */
    public static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    /** puts the ids of the ad and its download */
    public static void putBaseParams(JSONObject json, DeepLinkCallback callback) {
        if (callback == null) {
            return;
        }
        put(json, "id", callback.getId());
        put(json, "download_scene", callback.getDownloadScene());
        if (callback instanceof DeepLinkRequest) {
            DeepLinkRequest r = (DeepLinkRequest) callback;
            put(json, "download_id", r.downloadId);
            put(json, "package_name", r.packageName);
            put(json, "open_url", r.openUrl);
        }
    }

    /** a record is valid when it names an app */
    public static boolean isValid(DeepLinkRequest request) {
        return request != null && (!TextUtils.isEmpty(request.packageName) || !TextUtils.isEmpty(request.openUrl));
    }

    /** the settings of a record (the downloader's global settings) */
    public static JSONObject getDownloadSettings(DeepLinkCallback request) {
        return AppContextProvider.getSettings();
    }

    /** opens the deep link; type 1 when an activity took it, else 2 with error code 1 (no url), 2 (not resolved), 3 (failed) */
    public static AppLinkResult tryOpenUrl(String url, DeepLinkCallback request) {
        if (TextUtils.isEmpty(url)) {
            return new AppLinkResult(2, 1, null);
        }
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return new AppLinkResult(2, 3, null);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (request instanceof DeepLinkRequest && !TextUtils.isEmpty(((DeepLinkRequest) request).packageName)) {
            intent.setPackage(((DeepLinkRequest) request).packageName);
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return new AppLinkResult(2, 2, null);
        }
        try {
            context.startActivity(intent);
            return new AppLinkResult(1);
        } catch (Exception e) {
            return new AppLinkResult(2, 3, e);
        }
    }

    /** launches the app; type 3 when started, else 4 with error code 1 (no package), 2 (not installed), 3 (failed) */
    public static AppLinkResult tryOpenPackage(Context context, String packageName, DeepLinkCallback request) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return new AppLinkResult(4, 1, null);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return new AppLinkResult(4, 2, null);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return new AppLinkResult(3);
        } catch (Exception e) {
            return new AppLinkResult(4, 3, e);
        }
    }

    /** opens a finished download's app by package, when installed */
    public static boolean openFromDownload(Context context, String packageName) {
        return tryOpenPackage(context, packageName, null).getType() == 3;
    }

    /** true when the package is installed */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** moves the app's task to the front */
    public static void bringToForeground() {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks != null && !tasks.isEmpty()) {
            tasks.get(0).moveToFront();
        }
    }

    /** true when an activity resolves the intent */
    public static boolean canResolveIntent(Context context, Intent intent) {
        return context != null && intent != null && context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /** true when the market package named by the config is installed */
    public static boolean checkMarketFlag(Context context, String marketPackage, JSONObject config) {
        return isInstalled(context, marketPackage);
    }

    /** the market fallback's name for {@link #resolveMarket} */
    public static AppLinkResult create(Context context, Uri uri) {
        return resolveMarket(context, uri);
    }

    /** opens a market uri; type 5 when started, else 6 with error code 12 (no context/bad uri), 13 (not resolved), 14 (failed) */
    public static AppLinkResult resolveMarket(Context context, Uri uri) {
        if (context == null || !com.ss.android.downloadlib.AdEventHandler.z(uri)) {
            return new AppLinkResult(6, 12, null);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!canResolveIntent(context, intent)) {
            return new AppLinkResult(6, 13, null);
        }
        String market = com.ss.android.downloadlib.RomUtils.y();
        if (isInstalled(context, market)) {
            intent.setPackage(market);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            context.startActivity(intent);
            return new AppLinkResult(5);
        } catch (Exception e) {
            return new AppLinkResult(6, 14, e);
        }
    }

    /** the jump event of a market/browser open: result (-1 ok), jump type and the url */
    public static void sendEvent(Object model, JSONObject json, int result, int jumpType, String url) {
        JSONObject event = new JSONObject();
        try {
            if (json != null) {
                for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String k = it.next();
                    event.put(k, json.get(k));
                }
            }
            event.put("error_code", result);
            event.put("jump_type", jumpType);
            event.put("jump_url", url);
        } catch (Exception ignored) {
        }
        com.ss.android.downloadlib.AdEventHandler.y("am_result", event, model);
    }
}

/*
 * Lazy, process-wide state. getContext caches the application context, and getConfig or
 * getSettings load both JSON objects from SharedPreferences on first use once a context exists;
 * refresh can reload them at any time. All fields are public and mutable, and the getters hand out
 * the live objects.
 */
package app.callback2;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import X0.ConfigHolder;
import app.ad.callback.EventMonitor;
import app.core.AppContext;

/**
 * Global holder of the ad download code: the application context, the ad SDK's remote config (JumpKllkActivity
 * reads its pieces here) and the downloader settings (switches such as enable_monitor, check_applink_mode).
 * Both JSON objects start empty; refresh() reloads them from the SharedPreferences "ad_download_config"
 * (keys "config" and "settings"), where the app may store what its server sends.
 */
public final class AppContextProvider {
    public static Context context;
    public static JSONObject config = new JSONObject();
    public static JSONObject settings = new JSONObject();
    public static ConfigHolder configHolder;
    public static EventMonitor monitor;
    private static boolean loaded;

    private AppContextProvider() {
    }

    /**
     * Not synchronized. A failed lookup returns null and leaves the field null, so the next call
     * tries again.
     */
    public static Context getContext() {
        if (context == null) {
            try {
                context = AppContext.INSTANCE.getContext().getApplicationContext();
            } catch (Exception ignored) {
                return null;
            }
        }
        return context;
    }

    public static JSONObject getConfig() {
        load();
        return config;
    }

    public static JSONObject getSettings() {
        load();
        return settings;
    }

    private static final downloadapi.DownloadUIFactory UI_FACTORY = new downloadapi.DownloadUIFactory();

    /** the toasts of the download code */
    public static downloadapi.DownloadUIFactory getDownloadUIFactory() {
        return UI_FACTORY;
    }

    /** the logger tag of the download code */
    public static String getLogger() {
        return "TTDownloader";
    }

    /**
     * loaded is set only inside refresh after a context is found, so reads made before that keep
     * trying.
     */
    private static synchronized void load() {
        if (!loaded && getContext() != null) {
            refresh();
        }
    }

    /** reloads config and settings from SharedPreferences */
    public static synchronized void refresh() {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        // Set before parsing, so a stored value that fails to parse is not retried on every read.
        loaded = true;
        android.content.SharedPreferences prefs = ctx.getSharedPreferences("ad_download_config", Context.MODE_PRIVATE);
        try {
            // Each object is replaced only when its text parses: if config parses and settings
            // fails, config is new and settings keeps its old value.
            config = new JSONObject(prefs.getString("config", "{}"));
            settings = new JSONObject(prefs.getString("settings", "{}"));
        } catch (Exception e) {
            Log.w("TTDownloader", "bad ad download config", e);
        }
    }
}

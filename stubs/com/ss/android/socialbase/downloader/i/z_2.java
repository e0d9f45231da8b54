// Stand-in for the ByteDance downloader's per-download settings (DownloadSetting, obfuscated i.z_2): typed reads of
// a JSONObject of switches. Global values come from DownloadSettings.global(); a download's own settings JSON
// (if any) is laid over them.
package com.ss.android.socialbase.downloader.i;

import com.ss.android.socialbase.downloader.setting.DownloadSettings;

import org.json.JSONObject;

public class z_2 {
    private final JSONObject own;

    private z_2(JSONObject own) {
        this.own = own;
    }

    /** the global settings */
    public static z_2 dl() {
        return new z_2(null);
    }

    /** the settings of a download id (the global ones here) */
    public static z_2 z(int downloadId) {
        return new z_2(null);
    }

    /** settings over a download's own JSON */
    public static z_2 z(JSONObject settings) {
        return new z_2(settings);
    }

    /** the settings of a download row */
    public static z_2 z(com.ss.android.socialbase.downloader.e.dl info) {
        return new z_2(null);
    }

    private JSONObject source(String key) {
        if (own != null && own.has(key)) {
            return own;
        }
        return DownloadSettings.global();
    }

    public int z(String key, int def) {
        return source(key).optInt(key, def);
    }

    public long z(String key, long def) {
        return source(key).optLong(key, def);
    }

    public double z(String key, double def) {
        return source(key).optDouble(key, def);
    }

    /** int value, 0 when missing */
    public int g(String key) {
        return source(key).optInt(key, 0);
    }

    /** true when the value is 1 (or true) */
    public boolean z(String key) {
        JSONObject json = source(key);
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return json.optInt(key, 0) == 1;
    }

    /** a JSON object value, or null */
    public JSONObject a(String key) {
        return source(key).optJSONObject(key);
    }

    /** a JSON array value, or null */
    public org.json.JSONArray gc(String key) {
        return source(key).optJSONArray(key);
    }
}

// Stand-in for MMKV (com.tencent:mmkv): its AAR holds only native code, which cannot load on the JVM.
// Keeps the values of this process in one SharedPreferences file named "mmkv".
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static final String FILE_NAME = "mmkv";
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Opens the store and returns its folder, as MMKV answers with its root directory. */
    public static synchronized String initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultInstance = new MMKV(app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE));
        return app.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return defaultInstance;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        // The editor returned here is a new SharedPreferences editor, unlike MMKV, whose put
        // methods return the MMKV instance itself.
        return write(prefs.edit().putBoolean(key, value));
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        return write(prefs.edit().putInt(key, value));
    }

    public SharedPreferences.Editor putLong(String key, long value) {
        return write(prefs.edit().putLong(key, value));
    }

    public SharedPreferences.Editor putString(String key, String value) {
        return write(prefs.edit().putString(key, value));
    }

    // MMKV writes at once, with no apply() or commit() needed from the caller.
    private static SharedPreferences.Editor write(SharedPreferences.Editor editor) {
        // apply() updates memory at once and writes the file later in the background, unlike MMKV,
        // which writes into its memory-mapped file straight away.
        editor.apply();
        return editor;
    }
}

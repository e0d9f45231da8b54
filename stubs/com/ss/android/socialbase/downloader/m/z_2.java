// Stand-in for the ByteDance downloader's logger (obfuscated m.z_2): android.util.Log with the downloader's tag prefix.
package com.ss.android.socialbase.downloader.m;

import android.util.Log;

public class z_2 {
    private static final String PREFIX = "DownloaderLogger_";

    /** true when debug logging is on */
    public static boolean z() {
        return Log.isLoggable("DownloaderLogger", Log.DEBUG);
    }

    public static void z(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void z(String tag, String msg, Throwable t) {
        Log.d(PREFIX + tag, String.valueOf(msg), t);
    }

    public static void g(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void gc(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}

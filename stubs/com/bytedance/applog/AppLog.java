// Stand-in for ByteDance AppLog (com.bytedance.applog.AppLog, the analytics SDK behind CSJ attribution): it cannot
// be had here. init keeps the config; data observers are kept but never called, as no device registration happens;
// events are kept in memory for this process and logged when the config asked for logging. Nothing is sent anywhere.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AppLog {
    private static final String TAG = "AppLog";
    private static final List<IDataObserver> observers = new ArrayList<>();
    private static final List<String> events = new ArrayList<>();
    private static InitConfig config;
    private static boolean encryptAndCompress;

    /**
     * The default instance and whether it was initialised, under the shipped names the app's inlined init code uses
     * (AppLog.a, AppLog.b).
     */
    public static final AppLogInstance a = new AppLogInstance();
    public static boolean b;

    private AppLog() {
    }

    public static synchronized void init(Context context, InitConfig initConfig, Activity activity) {
        if (config != null) {
            Log.w(TAG, "Default AppLog is initialized, please create another instance by `new AppLogInstance()`");
            return;
        }
        config = initConfig;
    }

    public static synchronized void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static synchronized void addDataObserver(IDataObserver observer) {
        observers.add(observer);
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        events.add(event);
        if (config != null && config.isLogEnable()) {
            Log.d(TAG, "onEventV3 " + event + " " + params);
        }
    }
}

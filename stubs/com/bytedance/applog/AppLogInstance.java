// Stand-in for ByteDance AppLog's default instance (AppLog.a), under the shipped member names the app's inlined init
// code calls: t encrypt-and-compress, r the app's converter, c(observer), j(context, config, activity) init, and
// n(type, name) which marks an event as one the SDK itself sends. It works through the AppLog stand-in.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppLogInstance {
    public boolean t;
    public Object r;
    public final Map<String, Integer> sdkEvents = new HashMap<>();

    public void c(IDataObserver observer) {
        AppLog.addDataObserver(observer);
    }

    public void j(Context context, InitConfig config, Activity activity) {
        AppLog.setEncryptAndCompress(t);
        AppLog.init(context, config, activity);
    }

    public void n(int type, String name) {
        sdkEvents.put(name, type);
    }
}

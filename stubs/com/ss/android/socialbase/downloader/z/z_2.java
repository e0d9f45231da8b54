// Stand-in for the ByteDance downloader's app-status tracker (AppStatusManager, obfuscated z.z_2): knows whether
// the app is in the foreground (from activity lifecycle callbacks of the downloader's application, counted from the
// SDK's init, or else the first z() call, on) and tells listeners when it comes back. A new application (a new process) starts it afresh.
package com.ss.android.socialbase.downloader.z;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import install.AppStatusListener;

import java.util.ArrayList;
import java.util.List;

public class z_2 implements Application.ActivityLifecycleCallbacks {
    private static final z_2 INSTANCE = new z_2();

    private final List<AppStatusListener> listeners = new ArrayList<>();
    private int started;
    private Application application;

    public static z_2 z() {
        INSTANCE.register();
        return INSTANCE;
    }

    private synchronized void register() {
        android.content.Context context = com.ss.android.socialbase.downloader.downloader.dl.xl();
        if (!(context instanceof Application) || context == application) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = (Application) context;
        application.registerActivityLifecycleCallbacks(this);
        started = 0;
        listeners.clear();
    }

    /** true when an activity of the app is started */
    public synchronized boolean g() {
        return started > 0;
    }

    /** adds a listener */
    public synchronized void z(AppStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** removes a listener */
    public synchronized void g(AppStatusListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        List<AppStatusListener> copy;
        synchronized (this) {
            started++;
            if (started != 1) {
                return;
            }
            copy = new ArrayList<>(listeners);
        }
        for (AppStatusListener l : copy) {
            l.onAppForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        List<AppStatusListener> copy;
        synchronized (this) {
            if (started > 0) {
                started--;
            }
            if (started != 0) {
                return;
            }
            copy = new ArrayList<>(listeners);
        }
        for (AppStatusListener l : copy) {
            l.onAppBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

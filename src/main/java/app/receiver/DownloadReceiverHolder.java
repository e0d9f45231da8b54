/*
 * One instance owns at most one runtime PACKAGE_ADDED receiver. register and unregister share its
 * monitor, so repeated calls do nothing extra, and scheduleUnregister posts unregister to the main
 * looper. Only packages with a DeepLinkManager record trigger the update, event and callbacks.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.e.dl;

import ads.InstallListener;
import app.callback2.AppContextProvider;
import applink.DeepLinkManager;
import callback.DownloadCallback;
import nativemodel.DeepLinkRequest;

/**
 * Install tracking of ad apps: while registered, a PACKAGE_ADDED receiver marks the stored record of the installed
 * package as installed (state 3, no longer awaiting install), saves it, sends "install_finish" and tells the
 * callback and the install listener.
 */
public final class DownloadReceiverHolder {
    private static final DownloadReceiverHolder INSTANCE = new DownloadReceiverHolder();

    /**
     * Assigned by callers; onPackageAdded skips either listener while it is null.
     */
    public DownloadCallback callback;
    public InstallListener installListener;
    public String fileProviderAuthority;
    /**
     * Non-null exactly while registered; changed only under this object's monitor.
     */
    private BroadcastReceiver receiver;

    public static DownloadReceiverHolder getInstance() {
        return INSTANCE;
    }

    /** the download row of a url, or null */
    public static dl getDownloadInfo(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Scans every row the null-argument query returns, comparing url with m() exactly; the
        // first match wins.
        for (dl info : com.ss.android.socialbase.downloader.downloader.e.g(context).g((String) null)) {
            if (url.equals(info.m())) {
                return info;
            }
        }
        return null;
    }

    public synchronized void register() {
        Context context = AppContextProvider.getContext();
        if (context == null || receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (intent.getData() != null) {
                    onPackageAdded(intent.getData().getSchemeSpecificPart());
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_ADDED always carries a data URI, so without this scheme the filter would match
        // nothing.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

    public synchronized void unregister() {
        Context context = AppContextProvider.getContext();
        if (context != null && receiver != null) {
            // An IllegalArgumentException for a receiver the system no longer knows is swallowed
            // here.
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
        // Cleared even when unregistering failed or no context existed, so register can start
        // afresh.
        receiver = null;
    }

    /** unregisters after the given number of seconds (0 or less: stays registered) */
    public void scheduleUnregister(int seconds) {
        if (seconds > 0) {
            // seconds * 1000L is computed as a long, so 30 gives 30000 ms with no int overflow;
            // unregister then runs on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(this::unregister, seconds * 1000L);
        }
    }

    public void onPackageAdded(String packageName) {
        DeepLinkRequest record = DeepLinkManager.instance.findByPackageName(packageName);
        if (record == null) {
            return;
        }
        // The record is changed and saved first, so the event and listeners run after it is stored
        // as installed.
        record.awaitingInstall = false;
        record.state = 3;
        DeepLinkManager.instance.save(record);
        com.ss.android.downloadlib.AdEventHandler.y("install_finish", null, record);
        if (callback != null) {
            callback.onContentDestroyed();
        }
        if (installListener != null) {
            installListener.onInstalled(record.downloadId, 1);
        }
    }
}

// Stand-in for the ByteDance downloader's notification manager (obfuscated notification.g_2): posts and cancels the
// download notifications of the app, one per download id, through NotificationManager.
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class g_2 {
    private static final g_2 INSTANCE = new g_2();

    private final Map<Integer, com.ss.android.socialbase.appdownloader.gc.e> items = new ConcurrentHashMap<>();

    public static g_2 z() {
        return INSTANCE;
    }

    private static NotificationManager manager() {
        Context context = com.ss.android.socialbase.downloader.downloader.dl.xl();
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** adds the notification item of a download */
    public void z(com.ss.android.socialbase.appdownloader.gc.e item) {
        if (item != null) {
            items.put(item.a(), item);
        }
    }

    /** posts the notification of a download */
    public void z(int downloadId, Notification notification) {
        NotificationManager nm = manager();
        if (nm != null && notification != null) {
            nm.notify(downloadId, notification);
        }
    }

    /** the notification item of a download, or null */
    public com.ss.android.socialbase.appdownloader.gc.e gc(int downloadId) {
        return items.get(downloadId);
    }

    /** cancels the notification of a download */
    public void m(int downloadId) {
        items.remove(downloadId);
        NotificationManager nm = manager();
        if (nm != null) {
            nm.cancel(downloadId);
        }
    }
}

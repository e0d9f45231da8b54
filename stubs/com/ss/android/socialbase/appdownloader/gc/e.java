// Stand-in for the ByteDance appdownloader's download notification item (obfuscated gc.e): title, description,
// progress and status of one download, shown through the notification manager stand-in (notification.g_2).
package com.ss.android.socialbase.appdownloader.gc;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class e {
    private static final String CHANNEL = "download";

    public final Context context;
    public final int id;
    public final String title;
    public final String description;
    public long curBytes;
    public long totalBytes;
    public int status;

    public e(Context context, int id, String title, String description) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.description = description;
    }

    /** download id */
    public int a() {
        return id;
    }

    /** current bytes */
    public void z(long curBytes) {
        this.curBytes = curBytes;
    }

    /** total bytes */
    public void g(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /** status of the download (running, paused, finished, failed) */
    public void z(int status, Object error, boolean a, boolean b) {
        this.status = status;
    }

    /** builds the notification and shows it */
    public void z(Object icon, boolean silent) {
        com.ss.android.socialbase.downloader.notification.g_2.z().z(id, build());
    }

    /** the Android notification of this item */
    public Notification build() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(description)
                .setOnlyAlertOnce(true);
        if (totalBytes > 0) {
            builder.setProgress(100, (int) (curBytes * 100 / totalBytes), false);
        }
        return builder.build();
    }
}

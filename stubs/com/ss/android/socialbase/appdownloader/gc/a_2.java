// Stand-in for the ByteDance appdownloader's notification permission check (obfuscated gc.a_2).
package com.ss.android.socialbase.appdownloader.gc;

import android.app.NotificationManager;
import android.content.Context;

public class a_2 {
    /** true when the app may post notifications */
    public static boolean b() {
        Context context = com.ss.android.socialbase.downloader.downloader.dl.xl();
        if (context == null) {
            return false;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled();
    }
}

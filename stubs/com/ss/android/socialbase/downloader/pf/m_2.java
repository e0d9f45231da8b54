// Stand-in for the ByteDance downloader's utility class (DownloadUtils, obfuscated pf.m_2).
// z(String) is the SDK's string helper used on hidden names; this stand-in decodes nothing and returns its argument.
package com.ss.android.socialbase.downloader.pf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.ss.android.socialbase.downloader.downloader.dl;

import java.io.File;

public class m_2 {
    /** returns the text unchanged */
    public static String z(String text) {
        return text;
    }

    /** true when the device is on Wi-Fi */
    @SuppressWarnings("deprecation")
    public static boolean g(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }

    /** starts the package installer for a finished APK download; true when an installer was started */
    public static boolean g(com.ss.android.socialbase.downloader.e.dl info) {
        Context context = dl.xl();
        if (context == null || info == null || info.kb() == null || info.gz() == null) {
            return false;
        }
        File apk = new File(info.kb(), info.gz());
        if (!apk.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** the default download folder */
    public static String gc() {
        Context context = dl.xl();
        File dir = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null && context != null) {
            dir = new File(context.getFilesDir(), "downloads");
        }
        return dir == null ? null : dir.getAbsolutePath();
    }
}

// Stand-in for the ByteDance appdownloader's DownloadHandlerService. Its static a(...) resumes a paused download from
// its notification; here the download row goes back to running and the completion listener stays registered.
package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.a.gk;
import com.ss.android.socialbase.downloader.downloader.e;
import com.ss.android.socialbase.downloader.e.dl;

public class DownloadHandlerService extends Service {

    /** resumes a paused download; callback is the app's download callback (may be null) */
    public static void a(Context context, dl info, Object callback, gk listener) {
        if (context == null || info == null) {
            return;
        }
        e downloader = e.g(context);
        downloader.put(info);
        if (listener != null) {
            downloader.z(info.e(), listener);
        }
        downloader.g(info.e());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for the ByteDance downloader's global component holder (DownloadComponentManager, obfuscated downloader.dl):
// the application context, the event monitor and the download thread pool.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.util.Log;

import com.ss.android.socialbase.downloader.a.un;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class dl {
    private static Context context;
    private static ExecutorService executor;
    private static ScheduledExecutorService scheduler;

    /** sets the context (the app sets it at start; getContext falls back to the app's context holder) */
    public static void z(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** the application context */
    public static Context xl() {
        if (context == null) {
            z(app.callback2.AppContextProvider.getContext());
        }
        return context;
    }

    /** the download thread pool */
    public static synchronized ExecutorService wp() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /** the executor for broadcast jobs (the download pool here) */
    public static ExecutorService kb() {
        return wp();
    }

    /** runs a job on the download pool after the delay */
    public static void z(Runnable job, long delay, TimeUnit unit) {
        synchronized (dl.class) {
            if (scheduler == null) {
                scheduler = Executors.newSingleThreadScheduledExecutor();
            }
        }
        scheduler.schedule(() -> wp().execute(job), delay, unit);
    }

    /** whether paused downloads go on when storage is mounted again */
    public static boolean mc() {
        return true;
    }

    /** the download event monitor; logs events */
    public static un gp() {
        return new un() {
            @Override
            public void z(int downloadId, String event, JSONObject json) {
                Log.d("DownloadEvent", downloadId + " " + event + " " + json);
            }

            @Override
            public void g(int downloadId, String event, JSONObject json) {
                Log.d("DownloadEvent", downloadId + " " + event + " " + json);
            }
        };
    }

    /** The download monitor; none is set in this stand-in. */
    public static Object m() {
        return null;
    }
}

// Stand-in for the CSJ (Pangle/GroMore) ad SDK entry, com.bytedance.sdk.openadsdk.TTAdSdk: the SDK cannot be had
// here. init keeps the config and sets up the downloader stand-in; start answers success on the main thread; the AdNative it hands out delivers
// placeholder ads (see StandInAds) with no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager MANAGER = StandInAds::newAdNative;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        // The SDK sets up its downloader here: its context and the tracker of the app's foreground screens.
        com.ss.android.socialbase.downloader.downloader.dl.z(context);
        com.ss.android.socialbase.downloader.z.z_2.z();
    }

    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null) {
                callback.fail(4000, "TTAdSdk.init was not called");
            } else {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}

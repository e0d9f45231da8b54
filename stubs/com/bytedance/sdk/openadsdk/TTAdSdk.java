// Stand-in for the CSJ (Pangle/GroMore) ad SDK entry, com.bytedance.sdk.openadsdk.TTAdSdk: the SDK cannot be had
// here. init keeps the config; start answers success on the main thread; the AdNative it hands out delivers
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

package com.bytedance.sdk.component.utils;

import android.util.Log;

/**
 * Stand-in for the CSJ ad SDK's logger class {@code com.bytedance.sdk.component.utils.wp} (not served):
 * only the members the project calls: {@code z(Throwable)} logs the exception, {@code a(tag, msg)} a message.
 */
public final class wp {
    private wp() {
    }

    public static void z(Throwable t) {
        Log.w("TTAD", t);
    }

    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }
}

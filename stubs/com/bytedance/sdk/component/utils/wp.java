package com.bytedance.sdk.component.utils;

import android.util.Log;

/**
 * Stand-in for the CSJ ad SDK's logger class {@code com.bytedance.sdk.component.utils.wp} (not served):
 * only the member the project calls, {@code z(Throwable)}, which logs the exception.
 */
public final class wp {
    private wp() {
    }

    public static void z(Throwable t) {
        Log.w("TTAD", t);
    }
}

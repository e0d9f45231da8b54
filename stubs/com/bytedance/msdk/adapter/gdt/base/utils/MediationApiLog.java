// Stand-in for the CSJ GroMore GDT adapter's MediationApiLog (com.bytedance.msdk.adapter.gdt.base.utils): the
// adapter's logger, written to logcat.
package com.bytedance.msdk.adapter.gdt.base.utils;

import android.util.Log;

public final class MediationApiLog {
    private MediationApiLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

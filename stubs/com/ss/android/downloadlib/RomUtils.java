// Stand-in for the ByteDance downloadlib's ROM helper: the phone maker and its app market package.
package com.ss.android.downloadlib;

import android.os.Build;

public final class RomUtils {
    private RomUtils() {
    }

    /** true when the phone's maker or brand is the given name (e.g. "VIVO") */
    public static boolean A(String name) {
        return name != null && (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND));
    }

    /** true on OPPO (and its sub-brands) */
    public static boolean f() {
        return A("OPPO") || A("REALME") || A("ONEPLUS");
    }

    /** the package of the phone's app market */
    public static String y() {
        if (f()) {
            return "com.heytap.market";
        }
        if (A("VIVO")) {
            return "com.bbk.appstore";
        }
        if (A("XIAOMI") || A("REDMI")) {
            return "com.xiaomi.market";
        }
        if (A("HUAWEI") || A("HONOR")) {
            return "com.huawei.appmarket";
        }
        return "com.android.vending";
    }
}

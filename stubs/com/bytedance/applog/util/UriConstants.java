// Stand-in for ByteDance AppLog's UriConstants (com.bytedance.applog.util): the report-server choices.
package com.bytedance.applog.util;

public final class UriConstants {
    public static final int DEFAULT = 0;
    /** DEFAULT under its shipped name. */
    public static final int a = DEFAULT;

    private UriConstants() {
    }
}

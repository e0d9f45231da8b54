// Stand-in for ByteDance AppLog's logger (com.bytedance.applog.log.LoggerImpl): u() gives the logger, d(...) logs a
// message whose "{}" marks take the arguments in turn.
package com.bytedance.applog.log;

import android.util.Log;

public final class LoggerImpl {
    private static final LoggerImpl INSTANCE = new LoggerImpl();

    public static LoggerImpl u() {
        return INSTANCE;
    }

    public void d(Object category, String message, Object... args) {
        String text = message;
        for (Object arg : args) {
            int i = text.indexOf("{}");
            if (i < 0) {
                break;
            }
            text = text.substring(0, i) + arg + text.substring(i + 2);
        }
        Log.d("AppLog", text);
    }
}

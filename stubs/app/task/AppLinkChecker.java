// Stand-in for the ByteDance downloadlib's app-link checker: after a delayed deep link it checks, a given number of
// times, whether the app came up. The stand-in only records the last check asked for.
package app.task;

import android.util.Log;

import nativemodel.DeepLinkRequest;

public final class AppLinkChecker {
    /** The checker's state; 1 while a check runs. */
    public static volatile int state;
    public static volatile DeepLinkRequest checking;

    private AppLinkChecker() {
    }

    public static void startCheck(DeepLinkRequest data, int count) {
        checking = data;
        state = 1;
        Log.d("TTDownloaderLogger", "app link check x" + count + " for " + (data != null ? data.packageName : null));
    }
}

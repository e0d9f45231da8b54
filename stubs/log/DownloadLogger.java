// Stand-in for the ByteDance downloadlib's logger: log(msg) writes to logcat.
package log;

import android.util.Log;

public final class DownloadLogger {
    private DownloadLogger() {
    }

    public static void log(String msg) {
        Log.d("TTDownloaderLogger", msg);
    }
}

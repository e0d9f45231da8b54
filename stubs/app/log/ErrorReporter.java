// Stand-in for the ByteDance downloader's exception monitor: report(fatal, error, message) logs the error.
package app.log;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(boolean fatal, Throwable error, String message) {
        Log.w("TTDownloaderLogger", (fatal ? "fatal: " : "") + message, error);
    }
}

// Stand-in for the ByteDance downloadlib's error event reporter: report(code, id) logs the code for the ad id.
package event;

import android.util.Log;

public final class EventReporter {
    private EventReporter() {
    }

    public static void report(int code, long id) {
        Log.w("TTDownloaderLogger", "event " + code + " for ad " + id);
    }
}

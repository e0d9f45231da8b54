/*
 * Static-only helper: data that is not a JSONObject is passed on as null.
 */
package download;

import org.json.JSONObject;

/** Sends an ad download dialog event. */
public final class EventReporter {
    private EventReporter() {
    }

    public static void report(String event, Object data) {
        com.ss.android.downloadlib.AdEventHandler.y(event, data instanceof JSONObject ? (JSONObject) data : null, null);
    }
}

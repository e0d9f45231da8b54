/*
 * report writes one warning line tagged EventMonitor: the service name, a space, then the JSON's
 * toString text.
 */
package app.ad.callback;

import android.util.Log;

import org.json.JSONObject;

/** Monitor of the download code (kind 18 = the SDK monitor): records error reports ({msg, stack}) in the log. */
public final class EventMonitor {
    public final int kind;

    public EventMonitor(int kind) {
        this.kind = kind;
    }

    public void report(String service, JSONObject json) {
        Log.w("EventMonitor", service + " " + json);
    }
}

// Stand-in for the ad SDK download library's event reporter (the CSJ downloadlib's compliance-page
// events, kept by the app under this name). The SDK is not rebuilt here: events are only logged.
package stats;

import android.util.Log;

public final class EventReporter {
    private EventReporter() {
    }

    public static void reportEvent(String event, long adId) {
        Log.d("DownloadEvent", event + " id=" + adId);
    }
}

/*
 * Lets the ad hand a click to whoever set callback: event code 1009 is packed into a SparseArray
 * under the bridge's keys and given to the callback.
 */
package gdtad;

import android.util.SparseArray;

import java.util.function.Function;

/**
 * A GDT ad held for the mediation layer: callback receives its events, keyed like the bridge's
 * (-99999987 the event code, -99999985 the result class). Exposure and click come from the SDK's
 * event listener (CallbackBridge).
 */
public class AdHandler {
    /**
     * Null until set from outside; the value the callback returns is ignored here.
     */
    public Function<SparseArray<Object>, Object> callback;

    /** Forwards a click (event 1009) when a callback is attached. */
    public void notifyClick() {
        if (callback != null) {
            SparseArray<Object> objects = new SparseArray<>();
            // A fresh array for each click, so no click sees another's values.
            androidx.core.content.BridgeUtils.putAdEvent(1009, objects, -99999987, -99999985, Void.class);
            callback.apply(objects);
        }
    }
}

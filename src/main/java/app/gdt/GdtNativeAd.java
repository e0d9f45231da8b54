/*
 * Holds an optional bridge function and forwards each click to it in a fresh SparseArray.
 */
package app.gdt;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT native ad being shown: its events go to the mediation bridge. */
public class GdtNativeAd {
    public Function<SparseArray<Object>, Object> bridge;

    /** Forwards a click (event 1009) when a bridge is attached. */
    public void onClicked() {
        if (bridge != null) {
            SparseArray<Object> extra = new SparseArray<>();
            // BridgeUtils writes the entries under the same two negative keys that GdtNativeLoader
            // fills by hand, and apply then hands the array over.
            androidx.core.content.BridgeUtils.putAdEvent(1009, extra, -99999987, -99999985, Void.class);
            bridge.apply(extra);
        }
    }
}

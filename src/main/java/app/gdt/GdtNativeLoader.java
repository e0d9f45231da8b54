/*
 * Reports results by filling a SparseArray and passing it to the bridge function.
 */
package app.gdt;

import android.util.SparseArray;

import com.qq.e.comm.util.AdError;

import java.util.function.Function;

/** Loads GDT native ads for the mediation layer: the first loaded ad, or the failure, goes to the bridge. */
public class GdtNativeLoader {
    public Function<SparseArray<Object>, Object> bridge;

    /** Reports a failed load (event 60001 with the error under 50006) when a bridge is attached. */
    public static void notifyLoadFailed(GdtNativeLoader loader, AdError adError) {
        // With no bridge attached the failure is dropped.
        if (loader.bridge == null) {
            return;
        }
        SparseArray<Object> extra = new SparseArray<>();
        extra.put(-99999987, 60001);
        // The second key is stored with a null value; SparseArray keeps the entry anyway.
        extra.put(-99999985, null);
        // The SDK error is wrapped before it goes into the array.
        extra.put(50006, new GdtAdError(adError));
        loader.bridge.apply(extra);
    }
}

// Stand-in for the CSJ GroMore GDT adapter's native video ad: the mediation callback that its video events go to.
package gdt;

import android.util.SparseArray;

import java.util.function.Function;

public class NativeMediaAd {
    public Function<SparseArray<Object>, Object> callback;

    /** A tap on the video counts as a click on the ad (event 60004). */
    public void handleVideoClick() {
        if (callback != null) {
            SparseArray<Object> array = new SparseArray<>();
            array.put(-99999987, 60004);
            array.put(-99999985, Void.class);
            callback.apply(array);
        }
    }
}

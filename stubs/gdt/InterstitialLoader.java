// Stand-in for the CSJ GroMore GDT adapter's interstitial loader: the GDT ad being loaded, the ad made from it and
// the mediation callback that hears the load result. With the stand-ins no GDT ad loads.
package gdt;

import android.util.SparseArray;

import java.util.function.Function;

public class InterstitialLoader {
    public Object gdtAd;
    public InterstitialAd interstitialAd;
    public Function<SparseArray<Object>, Object> callback;
}

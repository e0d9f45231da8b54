// Stand-in for the CSJ GroMore GDT adapter's interstitial ad: the GDT ad object and the mediation callback that its
// events go to.
package gdt;

import android.util.SparseArray;

import java.util.function.Function;

public class InterstitialAd {
    public Object gdtAd;
    public Function<SparseArray<Object>, Object> callback;
}

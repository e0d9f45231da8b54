// Stand-in for the CSJ GroMore GDT adapter's interstitial ad: the GDT ad object and the mediation listener its show
// events go to.
package ads;

import android.util.SparseArray;

import java.util.function.Function;

public class GdtInterstitialAd {
    public Object gdtAd;
    public Function<SparseArray<Object>, Object> listener;
}

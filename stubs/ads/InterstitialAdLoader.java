// Stand-in for the CSJ GroMore GDT adapter's interstitial loader: the GDT ad being loaded, the ad made from it and
// the mediation callback that hears the load result. With the stand-ins no GDT ad loads.
package ads;

import android.util.SparseArray;

import java.util.function.Function;

public class InterstitialAdLoader {
    public Object gdtAd;
    public GdtInterstitialAd ad;
    public Function<SparseArray<Object>, Object> listener;

    /** Makes the ad (once) that the load result carries under key 50005. */
    public void prepareAd() {
        if (ad == null) {
            ad = new GdtInterstitialAd();
            ad.gdtAd = gdtAd;
        }
    }
}

// Stand-in for the CSJ GroMore Kuaishou adapter's interstitial loader: the loaded ad.
package app.ad.loader;

import com.kwad.sdk.api.KsInterstitialAd;

public class KsInterstitialLoader {
    public KsInterstitialAd interstitialAd;
}

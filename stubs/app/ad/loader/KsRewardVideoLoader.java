// Stand-in for the CSJ GroMore Kuaishou adapter's reward video loader: the loaded ad.
package app.ad.loader;

import com.kwad.sdk.api.KsRewardVideoAd;

public class KsRewardVideoLoader {
    public KsRewardVideoAd rewardVideoAd;
}

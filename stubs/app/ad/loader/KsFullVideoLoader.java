// Stand-in for the CSJ GroMore Kuaishou adapter's full-screen video loader: the loaded ad.
package app.ad.loader;

import com.kwad.sdk.api.KsFullScreenVideoAd;

public class KsFullVideoLoader {
    public KsFullScreenVideoAd fullScreenVideoAd;
}

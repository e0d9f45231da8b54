// Stand-in for the Kuaishou ad SDK's KsDrawAd (com.kwad.sdk.api): a draw (full-screen feed) ad and its view. The SDK
// is not served; with the stand-ins no Kuaishou ad loads.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsDrawAd {
    View getDrawView(Context context);
}

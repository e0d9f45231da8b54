// Stand-in for the Kuaishou ad SDK's KsInterstitialAd (com.kwad.sdk.api): an interstitial ad and the listener of its
// show events.
package com.kwad.sdk.api;

public interface KsInterstitialAd {
    void setAdInteractionListener(AdInteractionListener listener);

    /**
     * Declares no callbacks, unlike the Kuaishou listener.
     */
    interface AdInteractionListener {
    }
}

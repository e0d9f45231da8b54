// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd (com.kwad.sdk.api): a full-screen video ad and the listener
// of its show events.
package com.kwad.sdk.api;

public interface KsFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    /**
     * Declares no callbacks, unlike the Kuaishou listener.
     */
    interface FullScreenVideoAdInteractionListener {
    }
}

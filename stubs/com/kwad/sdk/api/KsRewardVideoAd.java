// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd (com.kwad.sdk.api): a reward video ad and the listener of its
// show events.
package com.kwad.sdk.api;

public interface KsRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    /**
     * Declares no callbacks, unlike the Kuaishou listener.
     */
    interface RewardAdInteractionListener {
    }
}

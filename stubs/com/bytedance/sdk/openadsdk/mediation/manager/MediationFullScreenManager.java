// Stand-in for the CSJ GroMore MediationFullScreenManager (com.bytedance.sdk.openadsdk.mediation.manager): the mediation
// state of a interstitial ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationFullScreenManager {
    MediationAdEcpmInfo getShowEcpm();

    boolean isReady();
}

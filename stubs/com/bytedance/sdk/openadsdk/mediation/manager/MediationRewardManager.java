// Stand-in for the CSJ GroMore MediationRewardManager (com.bytedance.sdk.openadsdk.mediation.manager): the mediation
// state of a reward video ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationRewardManager {
    MediationAdEcpmInfo getShowEcpm();

    boolean isReady();
}

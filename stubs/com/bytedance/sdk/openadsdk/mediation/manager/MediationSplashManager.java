// Stand-in for the CSJ GroMore MediationSplashManager (com.bytedance.sdk.openadsdk.mediation.manager): the mediation
// state of a splash ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationSplashManager {
    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}

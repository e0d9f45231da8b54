// Stand-in for the CSJ GroMore MediationNativeManager (com.bytedance.sdk.openadsdk.mediation.manager): the mediation
// state of a feed ad; isExpress tells an express (ready-drawn) ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager {
    MediationAdEcpmInfo getShowEcpm();

    boolean isExpress();
}

// Stand-in for the CSJ ad SDK's TTAdLoadType (com.bytedance.sdk.openadsdk): whether a request shows or preloads.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN, PRELOAD, LOAD
}

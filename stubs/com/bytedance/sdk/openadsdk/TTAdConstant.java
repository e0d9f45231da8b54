// Stand-in for the CSJ ad SDK's TTAdConstant (com.bytedance.sdk.openadsdk): the orientation constants used here.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
}

// Stand-in for the CSJ ad SDK's TTAdManager (com.bytedance.sdk.openadsdk): hands out the placeholder AdNative.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * The SDK's TTAdManager also offers more, such as getSDKVersion; this stub declares createAdNative
 * only.
 */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}

// Stand-in for the CSJ ad SDK's TTCustomController (com.bytedance.sdk.openadsdk): the base an app extends to
// decide which device data the SDK may read; the stand-in reads none.
package com.bytedance.sdk.openadsdk;

/**
 * No methods here, while the SDK's class has overridable ones such as isCanUseLocation.
 */
public abstract class TTCustomController {
}

package sdk

import com.bytedance.sdk.openadsdk.TTCustomController

/**
 * The app's privacy controller handed to the CSJ SDK at init; it keeps the SDK's defaults.
 */
class CustomController : TTCustomController()

/*
 * One static check: DeepLinkConfig receives the app context from AppContextProvider and the
 * record's packageName.
 */
package app.marketutil

import app.callback2.AppContextProvider
import deeplink.DeepLinkConfig
import nativemodel.DeepLinkRequest

object AppInstallUtil {
    /** Whether the record's app is installed on this device. */
    @JvmStatic
    fun isInstalled(record: DeepLinkRequest): Boolean =
        DeepLinkConfig.isInstalled(AppContextProvider.getContext(), record.packageName)
}

// Stand-in for the ByteDance downloadlib's deep-link settings helper by the name the delayed app-link check uses; it
// reads through deeplink.DeepLinkConfig.
package app.jaldemex;

import org.json.JSONObject;

import app.callback2.AppContextProvider;
import nativemodel.DeepLinkCallback;

public final class DeepLinkConfig {
    private DeepLinkConfig() {
    }

    public static boolean isAppInstalled(String packageName) {
        return deeplink.DeepLinkConfig.isInstalled(AppContextProvider.getContext(), packageName);
    }

    /** The download settings of the ad download record (a DeepLinkCallback). */
    public static JSONObject getSettings(Object request) {
        return deeplink.DeepLinkConfig.getDownloadSettings((DeepLinkCallback) request);
    }
}

// Stand-in for the ByteDance downloadlib's global settings: the download settings JSON kept by AppContextProvider.
package sdk;

import org.json.JSONObject;

import app.callback2.AppContextProvider;

public final class GlobalSettings {
    private GlobalSettings() {
    }

    public static JSONObject get() {
        return AppContextProvider.getSettings();
    }
}

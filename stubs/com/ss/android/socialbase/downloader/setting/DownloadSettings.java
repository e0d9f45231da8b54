// Stand-in for the ByteDance downloader's global settings holder (DownloadSettings). The switches are the ad SDK's
// settings JSON (AppContextProvider.getSettings()), which is empty unless the app puts values in it.
package com.ss.android.socialbase.downloader.setting;

import org.json.JSONObject;

public class DownloadSettings {
    public static JSONObject global() {
        return app.callback2.AppContextProvider.getSettings();
    }
}

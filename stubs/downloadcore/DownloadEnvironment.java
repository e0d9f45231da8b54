// Stand-in for the ByteDance downloadlib's global environment (GlobalInfo): the app context and the settings JSON, as
// held by app.callback2.AppContextProvider.
package downloadcore;

import android.content.Context;

import org.json.JSONObject;

public final class DownloadEnvironment {
    private DownloadEnvironment() {
    }

    public static Context getContext() {
        return app.callback2.AppContextProvider.getContext();
    }

    public static JSONObject getSettings() {
        return app.callback2.AppContextProvider.getSettings();
    }
}

// Stand-in for the ByteDance downloader's stored download callbacks: the SharedPreferences file they are kept in and
// what was read from it.
package app.util2;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

import app.callback2.AppContextProvider;

public class DownloadCallback {
    public final String prefsName;
    public Map<String, ?> values = Collections.emptyMap();

    public DownloadCallback(String prefsName) {
        this.prefsName = prefsName;
    }

    /** Reads every stored value of the callback's file; needs the app context. */
    public static void loadPreferences(DownloadCallback callback) {
        Context context = AppContextProvider.getContext();
        callback.values = context.getSharedPreferences(callback.prefsName, Context.MODE_PRIVATE).getAll();
    }
}

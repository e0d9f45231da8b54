/*
 * Copies five getters of a dl row into fixed JSON keys; a null row or null JSON object makes it do
 * nothing.
 */
package app.ad.callback;

import com.ss.android.socialbase.downloader.e.dl;

import org.json.JSONObject;

/** Adds the fields of a download row to an event. */
public final class DownloadEventUtils {
    private DownloadEventUtils() {
    }

    public static void putDownloadInfo(dl info, JSONObject json) {
        if (info == null || json == null) {
            return;
        }
        // All puts share one try, so a failing put stops the rest while the keys already written
        // stay.
        try {
            json.put("download_id", info.e());
            json.put("download_status", info.p());
            json.put("cur_bytes", info.sf());
            json.put("total_bytes", info.s());
            json.put("package_name", info.x());
        } catch (Exception ignored) {
        }
    }
}

// Stand-in for the ByteDance downloadlib's app-link result check of an opened app (mode 0, by package) or link
// (mode 1, by url): told by DelayedTask whether the user really left this app, it reports
// "deeplink_delay_success" or "deeplink_delay_failed" with the open's extra.
package applinkcheck;

import com.ss.android.downloadlib.AdEventHandler;

import nativemodel.DeepLinkCallback;

import org.json.JSONObject;

import task.TaskRunner;

public final class ClickCheckTask implements TaskRunner {
    public final JSONObject extra;
    public final DeepLinkCallback callback;
    public final int mode;

    public ClickCheckTask(JSONObject extra, DeepLinkCallback callback, int mode) {
        this.extra = extra;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void handleMarketResult(boolean success) {
        JSONObject json = new JSONObject();
        try {
            if (extra != null) {
                for (java.util.Iterator<String> it = extra.keys(); it.hasNext(); ) {
                    String key = it.next();
                    json.put(key, extra.get(key));
                }
            }
            json.put("check_by", mode == 0 ? "package" : "url");
        } catch (Exception ignored) {
        }
        AdEventHandler.w(null, success ? "deeplink_delay_success" : "deeplink_delay_failed", json, callback);
    }
}

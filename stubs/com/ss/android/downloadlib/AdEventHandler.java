// Stand-in for the ByteDance downloadlib's ad event sender. No network: each event is written to the log and kept in
// a short in-memory list; ad clicks (r) are also stored in the click_event table that de-duplicates them.
package com.ss.android.downloadlib;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdEventHandler {
    private static final String TAG = "AdEvent";
    /** the last events sent, newest last (at most 200) */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private AdEventHandler() {
    }

    private static void send(String tag, String event, JSONObject json, Object model) {
        long id = model instanceof nativemodel.DeepLinkCallback ? ((nativemodel.DeepLinkCallback) model).getId() : 0L;
        String line = (tag == null ? "embeded_ad" : tag) + " " + event + " id=" + id + " " + (json == null ? "{}" : json);
        Log.d(TAG, line);
        synchronized (events) {
            events.add(line);
            if (events.size() > 200) {
                events.remove(0);
            }
        }
    }

    /** event of a landing-page download (model, event config, controller) */
    public static void u(String event, Object model, Object eventConfig, Object controller) {
        long id = model instanceof downloadapi.DownloadModel ? ((downloadapi.DownloadModel) model).getId() : 0L;
        send(null, event, null, new applink.ClickRequest(id, model,
                eventConfig instanceof downloadapi.DownloadEventConfig ? (downloadapi.DownloadEventConfig) eventConfig : null,
                controller));
    }

    /** event of an ad download record */
    public static void y(String event, JSONObject json, Object model) {
        send(null, event, json, model);
    }

    /** event with a tag (null = default tag) */
    public static void w(String tag, String event, JSONObject json, Object model) {
        send(tag, event, json, model);
    }

    /** a download status event of a record */
    public static void s(Object model, int type, com.ss.android.socialbase.downloader.e.dl info) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            if (info != null) {
                json.put("download_id", info.e());
                json.put("status", info.p());
            }
        } catch (Exception ignored) {
        }
        send(null, "download_status", json, model);
    }

    /** the app-link delay result of an ad: timeout or not, and the action (1 download, 2 button) */
    public static void t(long id, boolean timeout, int action) {
        JSONObject json = new JSONObject();
        try {
            json.put("timeout", timeout ? 1 : 0);
            json.put("action", action);
        } catch (Exception ignored) {
        }
        send(null, "applink_delay_result", json, applink.DeepLinkManager.instance.findById(id));
    }

    /** the ad click event of an ad (type 0 direct, 1 download, 2 after a successful app link); stored for de-duplication */
    public static void r(long id, int type) {
        nativemodel.DeepLinkRequest record = applink.DeepLinkManager.instance.findById(id);
        JSONObject json = new JSONObject();
        try {
            json.put("click_type", type);
        } catch (Exception ignored) {
        }
        send(null, "click", json, record);
        String reqId = null;
        if (record != null && !TextUtils.isEmpty(record.extra)) {
            try {
                reqId = new JSONObject(record.extra).optString("req_id");
            } catch (Exception ignored) {
            }
        }
        app.bridge.ClickEventDbHelper.addClick(id, reqId);
    }

    /** true when the uri is a market details link with an app id */
    public static boolean z(Uri uri) {
        return uri != null && "market".equals(uri.getScheme()) && !TextUtils.isEmpty(uri.getQueryParameter("id"));
    }
}

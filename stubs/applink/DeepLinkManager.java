// Stand-in for the ByteDance downloadlib's model manager: the ad download records (nativemodel.DeepLinkRequest) by
// id, kept in memory and saved as JSON rows in the SharedPreferences "sp_ad_download_event" (key = id), which
// app.jaldemex.AppLinkHandler.loadEvents() reads back. Also hands out the click models of ads.
package applink;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nativemodel.DeepLinkRequest;

public class DeepLinkManager {
    public static final DeepLinkManager instance = new DeepLinkManager();

    public final Map<Long, DeepLinkRequest> models = new ConcurrentHashMap<>();
    public final Map<Long, ClickRequest> clickModels = new ConcurrentHashMap<>();

    /** keeps a record in memory */
    public void add(DeepLinkRequest request) {
        if (request != null) {
            models.put(request.modelId, request);
        }
    }

    /** keeps a record and writes its row */
    public void save(DeepLinkRequest request) {
        if (request == null) {
            return;
        }
        add(request);
        Context context = app.callback2.AppContextProvider.getContext();
        if (context != null && request.modelId > 0) {
            context.getSharedPreferences("sp_ad_download_event", Context.MODE_PRIVATE).edit()
                    .putString(String.valueOf(request.modelId), request.toJson().toString()).apply();
        }
    }

    public DeepLinkRequest findById(long id) {
        return models.get(id);
    }

    public DeepLinkRequest findByPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (DeepLinkRequest r : models.values()) {
            if (packageName.equals(r.packageName)) {
                return r;
            }
        }
        return null;
    }

    public DeepLinkRequest findByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (DeepLinkRequest r : models.values()) {
            if (url.equals(r.downloadUrl)) {
                return r;
            }
        }
        return null;
    }

    /** the record of a download row, by its download id or url */
    public DeepLinkRequest findModel(com.ss.android.socialbase.downloader.e.dl info) {
        if (info == null) {
            return null;
        }
        for (DeepLinkRequest r : models.values()) {
            if (r.downloadId != 0 && r.downloadId == info.e()) {
                return r;
            }
        }
        return findByUrl(info.m());
    }

    /** registers the click model of an ad */
    public void putModel(ClickRequest request) {
        if (request != null) {
            clickModels.put(request.id, request);
        }
    }

    /** the click model of an ad id; built from the stored record when none was registered */
    public ClickRequest getModel(long id) {
        ClickRequest request = clickModels.get(id);
        if (request == null) {
            DeepLinkRequest record = models.get(id);
            request = new ClickRequest(id, record == null ? null : record.model,
                    record == null || !(record.eventConfig instanceof downloadapi.DownloadEventConfig)
                            ? null : (downloadapi.DownloadEventConfig) record.eventConfig,
                    record == null ? null : record.controller);
        }
        return request;
    }
}

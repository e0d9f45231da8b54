// Stand-in for the ByteDance downloadlib's handler of one ad download (CommonDownloadHandler): the task record of
// app.ad.callback (its status listeners, here also called listeners, and its download row), plus the ad id, the
// status handler, the running AsyncTask and when it was released. The download actions go to the Downloader
// stand-in.
package app.callback2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.downloader.e;

import downloadcore.DownloadHandle;
import downloadcore.DownloadStatusHandler;

import java.util.Map;

public class DownloadTaskInfo extends app.ad.callback.DownloadTaskInfo implements DownloadHandle {
    /** the status listeners by key (the same map as statusListeners) */
    public final Map<Object, Object> listeners = statusListeners;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DownloadStatusHandler statusHandler;
    public Context context;
    public long id;
    public long adId;
    public boolean active = true;
    public long releaseTime;
    public AsyncTask<?, ?, ?> task;
    public Object request;
    /** the ad model of this task, with the event model its events carry */
    public final Model model = new Model();

    public static class Model {
        public app.download.model.EventModel eventModel = new app.download.model.EventModel();
    }

    public DownloadTaskInfo(String url, long adId, Object record) {
        super(url);
        this.id = adId;
        this.adId = adId;
        this.request = record;
        this.statusHandler = new DownloadStatusHandler(record);
    }

    /** the context of a task: its own, else the app's */
    public static Context contextOf(DownloadTaskInfo info) {
        return info != null && info.context != null ? info.context : AppContextProvider.getContext();
    }

    /** starts (or resumes) the download of this task in the downloader */
    public void performDownloadAction(boolean fromUser) {
        if (downloadInfo == null) {
            return;
        }
        active = true;
        e downloader = e.g(contextOf(this));
        downloader.put(downloadInfo);
        downloader.g(downloadInfo.e());
    }

    /** the download button: installs a finished download, else starts the download */
    public void performButtonAction(boolean fromUser) {
        if (downloadInfo != null && downloadInfo.gl()) {
            new install.SimpleInstallHandler(contextOf(this),
                    com.ss.android.socialbase.downloader.i.z_2.z(downloadInfo), downloadInfo.v(), 0).start();
            return;
        }
        performDownloadAction(fromUser);
    }
}

// Stand-in for the ByteDance appdownloader's task record: the listeners that hear a task's status, by key, and the
// download it runs.
package app.ad.callback;

import com.ss.android.socialbase.downloader.e.dl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskInfo {
    public final String taskId;
    public final Map<Object, Object> statusListeners = new ConcurrentHashMap<>();
    public dl downloadInfo;

    public DownloadTaskInfo(String taskId) {
        this.taskId = taskId;
    }
}

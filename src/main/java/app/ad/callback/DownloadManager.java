/*
 * A process-wide singleton built at class load. It holds a main-looper Handler, a concurrent map
 * of tasks, a copy-on-write list of released handles and the last sweep time, all public and read
 * or written by callers directly.
 */
package app.ad.callback;

import android.os.Handler;
import android.os.Looper;

/** The download code's main-thread handler holder. */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** the ad download tasks by url (or filtered url key) */
    public final java.util.Map<String, DownloadTaskInfo> tasks = new java.util.concurrent.ConcurrentHashMap<>();

    /** The task with this id, or null. */
    public DownloadTaskInfo getDownloadTaskInfo(String taskId) {
        // ConcurrentHashMap rejects null keys, so a null id is answered before the lookup.
        return taskId == null ? null : tasks.get(taskId);
    }

    /** released handles, kept until the five-minute sweep drops them */
    public final java.util.concurrent.CopyOnWriteArrayList<downloadcore.DownloadHandle> recycledTasks =
            new java.util.concurrent.CopyOnWriteArrayList<>();
    /** when the last sweep of recycledTasks ran (ms) */
    public long lastCleanupTime;
}

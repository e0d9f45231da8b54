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
}

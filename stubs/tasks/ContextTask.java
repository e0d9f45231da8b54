// Stand-in for the ByteDance downloader's storage-mounted job (shipped obfuscated): paused downloads go on once
// the storage is back.
package tasks;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.e;

public class ContextTask implements Runnable {
    private final Context context;

    public ContextTask(int kind, Context context, String action, boolean flag) {
        this.context = context;
    }

    @Override
    public void run() {
        e downloader = e.g(context);
        for (com.ss.android.socialbase.downloader.e.dl info : downloader.g((String) null)) {
            downloader.g(info.id);
        }
    }
}

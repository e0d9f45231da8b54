// Stand-in for the ByteDance appdownloader's icon loader task (obfuscated gc.b_2). No network here: the icon is not
// fetched and the notification keeps its default icon.
package com.ss.android.socialbase.appdownloader.gc;

public class b_2 implements Runnable {
    private final c_2 cache;
    private final String url;
    private final int downloadId;

    public b_2(c_2 cache, String url, int downloadId) {
        this.cache = cache;
        this.url = url;
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
    }
}

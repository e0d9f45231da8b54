// Stand-in for the ByteDance downloader's install check: the download whose installed state is checked.
package app.callback;

import com.ss.android.socialbase.downloader.e.dl;

public class DownloadChecker {
    public final dl info;

    public DownloadChecker(dl info) {
        this.info = info;
    }
}

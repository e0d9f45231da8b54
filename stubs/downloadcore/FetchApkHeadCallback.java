// Stand-in for the ByteDance downloadlib's APK-size answer handler: when the HEAD request gives the APK size, the
// space check runs with it (SpaceCleanDownloader.cleanSpaceForDownload).
package downloadcore;

import app.ad.callback.SpaceCleanDownloader;
import nativemodel.DeepLinkRequest;

public class FetchApkHeadCallback {
    public final SpaceCleanDownloader downloader;
    public final int downloadId;
    public final String url;
    public final DeepLinkRequest info;
    public final long alreadyDownloaded;
    public final CleanSpaceCallback listener;

    public FetchApkHeadCallback(SpaceCleanDownloader downloader, int downloadId, String url, DeepLinkRequest info,
                                long alreadyDownloaded, CleanSpaceCallback listener) {
        this.downloader = downloader;
        this.downloadId = downloadId;
        this.url = url;
        this.info = info;
        this.alreadyDownloaded = alreadyDownloaded;
        this.listener = listener;
    }

    /** the APK size is known */
    public void onSize(long apkSize) {
        if (apkSize > 0) {
            downloader.cleanSpaceForDownload(downloadId, apkSize, info, alreadyDownloaded, listener);
        }
    }
}

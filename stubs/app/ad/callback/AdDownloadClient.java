// Stand-in for the ByteDance downloadlib's ad download client (TTDownloader's AdDownloadManager facade): it works on the
// shared download manager, which keeps the download handles by url.
package app.ad.callback;

public class AdDownloadClient {
    public final DownloadManager manager;

    public AdDownloadClient() {
        this(DownloadManager.getInstance());
    }

    public AdDownloadClient(DownloadManager manager) {
        this.manager = manager;
    }
}

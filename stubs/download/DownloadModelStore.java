// Stand-in for the ByteDance downloadlib's model store as the market-install check names it: the ad download record
// of a download row, kept in applink.DeepLinkManager.
package download;

import com.ss.android.socialbase.downloader.e.dl;

import applink.DeepLinkManager;
import nativemodel.DeepLinkRequest;

public final class DownloadModelStore {
    public static final DownloadModelStore instance = new DownloadModelStore();

    private DownloadModelStore() {
    }

    /** the record of the download row, or null */
    public DeepLinkRequest getModel(dl info) {
        return DeepLinkManager.instance.findModel(info);
    }
}

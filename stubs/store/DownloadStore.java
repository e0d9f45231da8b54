// Stand-in for the ByteDance downloadlib's record store as the download starters name it: the ad download records,
// kept in applink.DeepLinkManager.
package store;

import applink.DeepLinkManager;
import nativemodel.DeepLinkRequest;

public final class DownloadStore {
    public static final DownloadStore instance = new DownloadStore();

    private DownloadStore() {
    }

    public DeepLinkRequest getById(long id) {
        return DeepLinkManager.instance.findById(id);
    }
}

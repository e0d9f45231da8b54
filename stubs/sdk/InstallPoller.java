// Stand-in for the ByteDance downloadlib's market-install poller: start(record) would poll for the record's app to
// appear; the stand-in only keeps the records it was asked to watch.
package sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nativemodel.DeepLinkRequest;

public final class InstallPoller {
    public static final InstallPoller instance = new InstallPoller();
    public final List<DeepLinkRequest> watched = new CopyOnWriteArrayList<>();

    private InstallPoller() {
    }

    public void start(DeepLinkRequest request) {
        if (request != null) {
            watched.add(request);
        }
    }
}

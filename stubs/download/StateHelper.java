// Stand-in for the ByteDance downloadlib's install-state observer: observe(record) marks the record as listening for
// its app's install, so a second market-install check does not start another one.
package download;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import nativemodel.DeepLinkRequest;

public final class StateHelper {
    public static final StateHelper instance = new StateHelper();
    public final Set<DeepLinkRequest> observed = new CopyOnWriteArraySet<>();

    private StateHelper() {
    }

    public void observe(DeepLinkRequest request) {
        if (request != null) {
            request.listening = true;
            observed.add(request);
        }
    }
}

// Stand-in for the ByteDance downloadlib's holder of its single download router.
package downloadcore;

import routing.DeepLinkRouter;

public final class RouterHolder {
    public static final DeepLinkRouter router = new DeepLinkRouter();

    private RouterHolder() {
    }
}

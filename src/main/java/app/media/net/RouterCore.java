/*
 * Holds the logger taken from router.Router once at class load, and the last navigation step,
 * which only reports onFound.
 */
package app.media.net;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.ILogger;

/**
 * The router's core (ARouter's _ARouter): its shared logger, and the navigation that an
 * interceptor chain continues to once every interceptor let the postcard through.
 */
public class RouterCore {
    public static final ILogger logger = router.Router.logger;

    /** Completes a navigation the interceptors let through: the postcard was found. */
    public void route(Postcard postcard, int requestCode, NavigationCallback callback) {
        // A null callback is accepted; the step then ends with no notice.
        if (callback != null) {
            callback.onFound(postcard);
        }
    }
}

/*
 * Request and dispatcher are fixed at construction; only the foreground callback does work, and
 * the background one is empty.
 */
package app.task;

import app.ad.callback.AdCallbackDispatcher;
import install.AppStatusListener;
import nativemodel.DeepLinkRequest;

/**
 * Waits for the app to come back to the foreground after an install optimisation, then marks the record; it
 * removes itself from the app-status tracker after the first foreground event.
 */
public final class ForegroundListener implements AppStatusListener {
    private final DeepLinkRequest request;
    private final AdCallbackDispatcher dispatcher;

    public ForegroundListener(DeepLinkRequest request, AdCallbackDispatcher dispatcher) {
        this.request = request;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onAppForeground() {
        com.ss.android.socialbase.downloader.z.z_2.z().g(this);
        if (request != null) {
            // A null request is tolerated, and the flag is only ever set to true, never reset
            // here.
            request.foregroundRestored = true;
        }
    }

    @Override
    public void onAppBackground() {
    }
}

/*
 * Stores the manager in an Object field, so readers must cast it back to LandingDownloadManager.
 */
package app.ad.callback;

/** The landing-page download controller: owns its LandingDownloadManager. */
public final class LandingDownloadController {
    public final Object manager;

    public LandingDownloadController(LandingDownloadManager manager) {
        this.manager = manager;
    }
}

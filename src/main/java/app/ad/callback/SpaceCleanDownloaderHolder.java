/*
 * One SpaceCleanDownloader, built when the class first loads and shared by all readers of
 * INSTANCE.
 */
package app.ad.callback;

/** The shared SpaceCleanDownloader whose thread pools the jump and download code use. */
public final class SpaceCleanDownloaderHolder {
    public static final SpaceCleanDownloader INSTANCE = new SpaceCleanDownloader();

    private SpaceCleanDownloaderHolder() {
    }
}

/*
 * Captures a landing download's arguments at construction so the work can be handed to a pool. run
 * calls LandingDownloadManager.start with url, id and scene on whatever thread runs it.
 */
package app.ad.callback;

import downloadapi.DownloadController;
import downloadapi.DownloadEventConfig;

/** Starts a landing-page download off the main thread. */
public final class StartDownloadTask implements Runnable {
    private final LandingDownloadManager manager;
    private final String url;
    private final long id;
    private final int scene;
    private final DownloadEventConfig eventConfig;
    private final DownloadController controller;

    public StartDownloadTask(LandingDownloadManager manager, String url, long id, int scene,
                             DownloadEventConfig eventConfig, DownloadController controller) {
        this.manager = manager;
        this.url = url;
        this.id = id;
        this.scene = scene;
        this.eventConfig = eventConfig;
        this.controller = controller;
    }

    @Override
    public void run() {
        // The returned row is dropped here, since start has already put any new row into its
        // downloader.
        manager.start(url, id, scene);
    }
}

/*
 * A stateless singleton: submit picks the pool by the io flag alone and returns without waiting,
 * leaving ordering and threads to SpaceCleanDownloader.
 */
package app.ad.callback;

/** Runs download-code work on SpaceCleanDownloader's pools: io work, or cpu work (inline off the main thread). */
public final class TaskDispatcher {
    public static final TaskDispatcher INSTANCE = new TaskDispatcher();

    public void submit(Runnable task, boolean io) {
        if (io) {
            SpaceCleanDownloaderHolder.INSTANCE.executeIo(task);
        } else {
            SpaceCleanDownloaderHolder.INSTANCE.executeCpu(task, true);
        }
    }
}

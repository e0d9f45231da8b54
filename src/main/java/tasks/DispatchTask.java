/*
 * Takes its shared state straight from the owner's fields as AtomicBooleans, so the owner must
 * have set them before this task runs.
 */
package tasks;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ad.callback.SpaceCleanDownloader;
import downloadcore.CleanSpaceCallback;

/**
 * Timeout step of the clean-space check (kind 12): when the size check has not finished in time, the listener is
 * told to go on; it runs at most once, whichever comes first.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final SpaceCleanDownloader owner;
    public final CleanSpaceCallback listener;

    public DispatchTask(int kind, SpaceCleanDownloader owner, CleanSpaceCallback listener) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        // engineCallback holds the once-only flag. When it is null there is nothing to race, so
        // the listener may still be called.
        AtomicBoolean done = (AtomicBoolean) owner.engineCallback;
        // compareAndSet(false, true) lets exactly one caller flip the flag; if another path
        // already set it, this run does nothing.
        if (done == null || done.compareAndSet(false, true)) {
            // referenceQueue must hold an AtomicBoolean. While it is true the listener is not
            // called.
            if (!((AtomicBoolean) owner.referenceQueue).get()) {
                listener.onComplete();
            }
        }
    }
}

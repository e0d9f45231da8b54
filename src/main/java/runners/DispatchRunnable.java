/*
 * A Runnable that calls onComplete on its target only when the target is a CleanSpaceCallback. Any
 * other target, including null, makes run do nothing.
 */
package runners;

import downloadcore.CleanSpaceCallback;

/** Main-thread step of the clean-space check (kind 23): tells the listener the check is done. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (target instanceof CleanSpaceCallback) {
            ((CleanSpaceCallback) target).onComplete();
        }
    }
}

package app.util.safe;

import android.text.TextUtils;

import app.jaldemex.AppLinkHandler;

public abstract class SafeRunner {
    public static final AppLinkHandler logger = new AppLinkHandler(3);

    /**
     * Runs the task and reports any throwable from it before the check below. A SafeException is
     * rethrown first and is never reported.
     */
    public static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable t) {
            if (t instanceof SafeException) {
                throw t;
            }

            AppLinkHandler.reportThrowable(true, t, null);

            if (TextUtils.isEmpty(null)) {
                throw t;
            }
        }
    }

    /**
     * Same handling as runSafely, but for a task that returns a value.
     */
    public static Object callSafely(ThrowingSupplier supplier) {
        Object result;
        try {
            result = supplier.get();
        } catch (Throwable t) {
            if (t instanceof SafeException) {
                throw t;
            }

            AppLinkHandler.reportThrowable(true, t, null);

            if (TextUtils.isEmpty(null)) {
                throw t;
            }

            result = null;
        }

        return result;
    }
}

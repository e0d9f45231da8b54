// Stand-in for the ByteDance downloadlib's main-thread handler (the one the delayed app-link checks are posted on).
// Not gdtad.AdHandler.
package handler;

import android.os.Handler;
import android.os.Looper;

public final class AdHandler extends Handler {
    public static final AdHandler instance = new AdHandler();

    private AdHandler() {
        super(Looper.getMainLooper());
    }
}

// Stand-in for the ByteDance downloadlib's main-thread handler.
package downloadutil;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    public MainHandler() {
        super(Looper.getMainLooper());
    }
}

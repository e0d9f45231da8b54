// Stand-in for the ByteDance downloadlib's activity helper (obfuscated W1): finishes an activity once.
package W1;

import android.app.Activity;

public class DownloadFileUtils {
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}

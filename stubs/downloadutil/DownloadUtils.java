// Stand-in for the ByteDance downloadlib's download utilities: the clean-space switch, free space, thread check.
package downloadutil;

import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;

public class DownloadUtils {
    /** the clean-space feature switch of a download ("clean_space_switch", on unless set to 0) */
    public static boolean isCleanSpaceEnabled(int downloadId) {
        return com.ss.android.socialbase.downloader.i.z_2.z(downloadId).z("clean_space_switch", 1) == 1;
    }

    /** free bytes on the data partition */
    public static long getAvailableSpace() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

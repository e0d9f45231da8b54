// Stand-in for the ByteDance downloader's APK HEAD request (obfuscated fo.z.g_2), which asks the server for the
// APK's size. No network here: the callback is told at once that the size is unknown (0).
package com.ss.android.socialbase.downloader.fo.z;

public class g_2 {
    /** receives the content length of a HEAD request (0 when unknown) */
    public interface Callback {
        void z(long contentLength);
    }

    public static void z(String url, Callback callback) {
        if (callback != null) {
            callback.z(0L);
        }
    }
}

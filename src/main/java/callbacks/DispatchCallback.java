/*
 * Receives the size answer through z and passes contentLength unchanged to callback.onSize, so a
 * zero or negative length goes on as it is. kind, owner and flag are public final fields, set once
 * in the constructor.
 */
package callbacks;

import app.ad.callback.SpaceCleanDownloader;
import downloadcore.FetchApkHeadCallback;

/** Answer of the APK size request (kind 22): hands the size to the clean-space check. */
public final class DispatchCallback implements com.ss.android.socialbase.downloader.fo.z.g_2.Callback {
    public final int kind;
    public final SpaceCleanDownloader owner;
    public final FetchApkHeadCallback callback;
    public final boolean flag;

    public DispatchCallback(int kind, SpaceCleanDownloader owner, FetchApkHeadCallback callback, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public void z(long contentLength) {
        callback.onSize(contentLength);
    }
}

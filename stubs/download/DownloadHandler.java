// Stand-in for the ByteDance downloadlib's per-url download handler: start(...) starts or resumes its download. With
// the stand-ins it only records that it was asked to.
package download;

public class DownloadHandler {
    public final String downloadUrl;
    public boolean started;

    public DownloadHandler(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void start(boolean fromUser, boolean checkNetwork) {
        started = true;
    }
}

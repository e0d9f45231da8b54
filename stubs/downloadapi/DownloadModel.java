// Stand-in for the ByteDance download-api DownloadModel interface: the ad app a download is for.
package downloadapi;

public interface DownloadModel {
    long getId();

    String getDownloadUrl();

    String getPackageName();

    /** The key the download handlers are registered under: the download url. */
    default String getDownloadKey() {
        return getDownloadUrl();
    }
}

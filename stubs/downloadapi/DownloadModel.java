// Stand-in for the ByteDance download-api DownloadModel interface: the ad app a download is for.
package downloadapi;

public interface DownloadModel {
    long getId();

    String getDownloadUrl();

    String getPackageName();
}

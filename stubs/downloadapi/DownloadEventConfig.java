// Stand-in for the ByteDance download-api DownloadEventConfig interface: the event labels and flags of an ad download
// (implemented by the first commit's download.task.DownloadInfo).
package downloadapi;

import org.json.JSONObject;

public interface DownloadEventConfig {
    void resetStatus();

    String getLyricUrl();

    String getCoverUrl();

    String getAlbum();

    String getFileName();

    String getUrl();

    String getArtist();

    String getExtra();

    boolean isPaused();

    int getStatus();

    String getSavePath();

    JSONObject getMetaJson();

    Object getPayload();

    JSONObject getConfigJson();

    boolean isFinished();

    String getTitle();

    void setTitle(String title);

    /** the download scene reported with app-link events */
    default int getDownloadScene() {
        return getStatus();
    }
}

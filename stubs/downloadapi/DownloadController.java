// Stand-in for the ByteDance download-api DownloadController interface: how an ad download behaves (implemented by
// the first commit's download.task.DownloadState).
package downloadapi;

public interface DownloadController {
    void beginStage();

    void clearPaused();

    void applyAlternateCode();

    boolean isPending();

    boolean isRunning();

    int getCode();

    boolean isVerified();

    boolean isWifiOnly();

    boolean isLinked();

    boolean isPaused();

    boolean isCancelled();

    int getStage();
}

// Stand-in for the ByteDance downloadlib's download handler interface (IDownloadHandler): one ad download a screen
// drives; the ad download client keeps them by url.
package downloadcore;

public interface DownloadHandle {
}

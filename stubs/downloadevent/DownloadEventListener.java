// Stand-in for the ByteDance download-api listener of download events (DownloadStatusChangeListener-like).
package downloadevent;

public interface DownloadEventListener {
}

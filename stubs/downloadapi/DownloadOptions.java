// Stand-in for the ByteDance download-api controller under the name download.task.DownloadState implements; the same
// as DownloadController.
package downloadapi;

public interface DownloadOptions extends DownloadController {
}

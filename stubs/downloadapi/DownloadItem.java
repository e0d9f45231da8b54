// Stand-in for the ByteDance download-api event config under the name download.task.DownloadInfo implements; the
// same as DownloadEventConfig.
package downloadapi;

public interface DownloadItem extends DownloadEventConfig {
}

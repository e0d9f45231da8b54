package app.download.info;

/** A task of the download code (download.task.DownloadTask is one). */
public interface TaskInfo {
}

/*
 * Holds a task id and status for TaskInfo users; both start at 0.
 */
package download.task;

import app.download.info.TaskInfo;

/** An ad download task: its id and status (3 = handled). */
public class DownloadTask implements TaskInfo {
    public long taskId;
    public int status;
}

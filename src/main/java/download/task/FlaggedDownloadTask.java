/*
 * Adds an enabled switch and a type to the base task; new instances are disabled with type 0.
 */
package download.task;

import tasks.DownloadTaskBase;

/** A download task with a switch and a kind; AppUtils.isFlaggedTask accepts an enabled one of type 1. */
public class FlaggedDownloadTask extends DownloadTaskBase {
    public boolean enabled;
    public int type;
}

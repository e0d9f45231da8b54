package tasks;

/** The common type of the ad download tasks (see AppUtils.isFlaggedTask). */
public class DownloadTaskBase {
}

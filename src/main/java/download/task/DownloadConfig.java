/*
 * Mutable option flags for one download; every field starts false or 0 until set.
 */
package download.task;

/** Options of a download. */
public final class DownloadConfig {
    public boolean enabled;
    public boolean autoInstall;
    public boolean showNotification;
    public boolean showProgress;
    public boolean wifiOnly;
    public int retryMode;
    public boolean resumable;
    public int priority;
}

/*
 * Plain fields for an app-link click; all start null or 0, so deepLink must be set before its
 * openUrl is read.
 */
package model;

/** The ad download model an app-link click carries: the app's package, its deep link and the click's tags. */
public class DownloadTask {
    /** The deep link of the ad: the URL that opens the app. */
    public static class DeepLink {
        public String openUrl;
    }

    public String packageName;
    public DeepLink deepLink;
    public int clickType;
    public String extraTag;
}

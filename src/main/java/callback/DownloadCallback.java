package callback;

/**
 * Callback of an ad app the user was sent to the market for: onShown when the market page opened,
 * onContentDestroyed when the install check is due (the app was installed or the wait ended).
 */
public interface DownloadCallback extends app.ads.callback.DownloadCallback {
}

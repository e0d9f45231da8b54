/*
 * Builds a DownloadConfig with fixed default values when constructed and exposes it through the
 * final config field. Every provider instance gets its own config object.
 */
package download.task;

public final class DefaultConfigProvider {
    public final DownloadConfig config;

    public DefaultConfigProvider() {
        DownloadConfig settings = new DownloadConfig();
        settings.enabled = true;
        settings.autoInstall = true;
        settings.showNotification = true;
        settings.showProgress = true;
        settings.wifiOnly = false;
        settings.retryMode = 2;
        settings.resumable = true;
        settings.priority = 1;
        this.config = settings;
    }
}

// Stand-in for the ByteDance downloadlib's event model manager under its obfuscated name (B0): hands out the click
// model of an ad id from applink.DeepLinkManager.
package B0;

public class DownloadEventManager {
    public static final DownloadEventManager INSTANCE = new DownloadEventManager();

    public DownloadEventModel getModel(long id) {
        return new DownloadEventModel(applink.DeepLinkManager.instance.getModel(id));
    }
}

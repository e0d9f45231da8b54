// Stand-in for the ByteDance downloadlib's handler registry: the download handler of each download url.
package download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadHandlerManager {
    private static final DownloadHandlerManager INSTANCE = new DownloadHandlerManager();
    private final Map<String, DownloadHandler> handlers = new ConcurrentHashMap<>();

    public static DownloadHandlerManager getInstance() {
        return INSTANCE;
    }

    /** The handler for this url, or null when none was registered. */
    public DownloadHandler getHandler(String downloadUrl) {
        return downloadUrl == null ? null : handlers.get(downloadUrl);
    }
}

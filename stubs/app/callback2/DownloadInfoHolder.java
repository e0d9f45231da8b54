// Stand-in for the ByteDance downloadlib's holder of the download whose Wi-Fi reservation is being cancelled: its
// record and the listener to tell.
package app.callback2;

import nativemodel.DeepLinkRequest;

public class DownloadInfoHolder {
    public final DeepLinkRequest model;
    public final ReserveWifiListener listener;

    public DownloadInfoHolder(DeepLinkRequest model, ReserveWifiListener listener) {
        this.model = model;
        this.listener = listener;
    }
}

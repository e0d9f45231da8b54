// Stand-in for the ByteDance downloadlib's state of the Wi-Fi reserve prompt being shown: the download's status, whether
// it is the cancel prompt, the record and the callback of the choice.
package reserve;

import callback.ReserveWifiCallback;
import nativemodel.DeepLinkRequest;

public class ReserveWifiState {
    public int downloadStatus;
    public boolean isCancel;
    public DeepLinkRequest model;
    public ReserveWifiCallback callback;
}

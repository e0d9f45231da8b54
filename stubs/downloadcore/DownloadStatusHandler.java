// Stand-in for the ByteDance downloadlib's status handler of one ad download: whether it still listens, its listener
// binding and the ad record (target) its status events are sent for.
package downloadcore;

import ads.ListenerBinding;

public class DownloadStatusHandler {
    public boolean listening;
    public ListenerBinding binding;
    public Object target;

    public DownloadStatusHandler(Object target) {
        this.target = target;
    }
}

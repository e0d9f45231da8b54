// Stand-in for the ByteDance downloadlib's clean-space registry: the action left for a download URL whose space
// check found too little room.
package cleanspace;

import actions.PendingAction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CleanSpaceListeners {
    private static final CleanSpaceListeners INSTANCE = new CleanSpaceListeners();

    public final Map<String, PendingAction> listeners = new ConcurrentHashMap<>();

    public static CleanSpaceListeners getInstance() {
        return INSTANCE;
    }
}

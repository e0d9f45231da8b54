// Stand-in for the ByteDance downloadlib's model cache (ModelManager): the ad download models, their event configs
// and controllers, by ad id.
package adcache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {
    public final Map<Long, Object> models = new ConcurrentHashMap<>();
    public final Map<Long, Object> events = new ConcurrentHashMap<>();
    public final Map<Long, Object> controllers = new ConcurrentHashMap<>();
}

// Stand-in for the ByteDance downloadlib's single model cache instance.
package adcache;

public final class AdCacheHolder {
    public static final AdCache cache = new AdCache();

    private AdCacheHolder() {
    }
}

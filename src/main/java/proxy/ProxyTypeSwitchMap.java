/*
 * Builds a lookup from each java.net.Proxy.Type ordinal to a switch label: DIRECT maps to 1, every
 * other type stays 0.
 */
package proxy;

import java.net.Proxy;

public abstract class ProxyTypeSwitchMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    // Maps Proxy.Type ordinals to switch case labels
    static {
        int[] map = new int[Proxy.Type.values().length];
        try {
            map[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = map;
    }
}

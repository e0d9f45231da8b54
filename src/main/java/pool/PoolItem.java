/*
 * Two untyped public fields with no logic; readers must cast them, and either may be null.
 */
package pool;

/** A pooled parser: its data buffer and header. */
public class PoolItem {
    public Object data;
    public Object header;
}

/*
 * Static holders shared by every thread; volatile makes a write from one thread visible to later
 * reads on the others.
 */
package app.callbacks;

/**
 * A debug value shared across the app; cleanup clears it.
 */
public final class DebugFlags {
    public static volatile Object value;

    /** Debug mode: the update check shows its messages as toasts only when this is set. */
    public static volatile boolean enabled;

    private DebugFlags() {
    }
}

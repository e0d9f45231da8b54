package app.callbacks;

/**
 * A debug value shared across the app; cleanup clears it.
 */
public final class DebugFlags {
    public static volatile Object value;

    private DebugFlags() {
    }
}

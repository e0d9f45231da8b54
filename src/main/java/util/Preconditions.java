/*
 * A static null check that returns its argument, so a value can be checked and assigned in one
 * expression.
 */
package util;

/**
 * Argument checks.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /** Returns arg, or throws a NullPointerException with message when it is null. */
    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }
}

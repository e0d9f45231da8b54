/*
 * Unchecked wrapper; the throwable is kept as cause, and RuntimeException takes the cause's
 * toString as its message.
 */
package app.util.safe;

/**
 * A throwable that has already been reported, passed on so that it is not reported again.
 */
public final class SafeException extends RuntimeException {
    public SafeException(Throwable cause) {
        super(cause);
    }
}

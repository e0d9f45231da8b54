/*
 * One boolean per call; false means the check succeeded.
 */
package app.task;

/** Result of an async check: hasError tells whether it failed. */
public interface Continuation {
    void handleResult(boolean hasError);
}

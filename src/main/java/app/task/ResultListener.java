/*
 * Carries both the throwable and a separate message text.
 */
package app.task;

/** Receives a failure with its message. */
public interface ResultListener {
    void onFailure(Throwable th, String message);
}

package app.task;

/** Receives a failure with its message. */
public interface ResultListener {
    void z(Throwable th, String message);
}

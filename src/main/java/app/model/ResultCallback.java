/*
 * The result is typed Object, so receivers cannot rely on one fixed type.
 */
package app.model;

/**
 * Receives one asynchronous result (an OAID string, a config answer...).
 */
public interface ResultCallback {
    void onResult(Object result);
}

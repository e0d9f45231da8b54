/*
 * A single-method callback that is handed a success flag.
 */
package task;

/**
 * Receives the result of a delayed app-link (market) check.
 */
public interface TaskRunner {
    void handleMarketResult(boolean success);
}

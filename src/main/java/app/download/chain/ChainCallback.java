/*
 * A step that never calls proceedNext ends the chain there.
 */
package app.download.chain;

/** Moves a download interceptor chain to its next step. */
public interface ChainCallback {
    void proceedNext();
}

/*
 * One callback with no arguments and no result; the implementation decides what happens next.
 */
package listener;

/**
 * Told when the install optimisation has nothing (more) to do for a download, so the install
 * chain can go on (showDialog, the name the install interceptor calls it by).
 */
public interface DownloadListener {
    void showDialog();
}

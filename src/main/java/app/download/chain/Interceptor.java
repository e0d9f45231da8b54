/*
 * The chain advances on the callback, not on return, so a step may finish later.
 */
package app.download.chain;

import com.ss.android.socialbase.downloader.e.dl;

/** One step of the download interceptor chain; calls callback.proceedNext() to go on. */
public interface Interceptor {
    void process(dl download, ChainCallback callback);
}

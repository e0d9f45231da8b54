/*
 * Lazily created singleton that runs its interceptors one after another in list order: each
 * receives an InterceptorStep whose proceedNext dispatches the next index, and once the index
 * reaches the list size the outer callback proceeds.
 */
package app.router.intercept;

import app.download.chain.ChainCallback;
import app.download.chain.Interceptor;

import com.ss.android.socialbase.downloader.e.dl;

import java.util.ArrayList;

public final class InterceptorChain implements Interceptor {

  /**
   * Volatile, as the double-checked locking in getInstance needs, so other threads see a fully
   * built chain.
   */
  public static volatile InterceptorChain instance;
  public ArrayList interceptors;

  /** The chain of the app-link install optimisation: copy the model's extra, then optimise the install. */
  public InterceptorChain() {
    interceptors = new ArrayList();
    interceptors.add(new InstallOptimiseInterceptor(0));
    interceptors.add(new InstallOptimiseInterceptor(1));
  }

  public static InterceptorChain getInstance() {
    if (instance == null) {
      synchronized (InterceptorChain.class) {
        if (instance == null) {
          instance = new InterceptorChain();
        }
      }
    }
    return instance;
  }

  @Override
  public final void process(final dl postcard, final ChainCallback callback) {
    // A null download or an empty list skips straight to the outer callback.
    if (postcard == null || interceptors.size() == 0) {
      callback.proceedNext();
      return;
    }

    dispatch(postcard, 0, callback);
  }

  public final void dispatch(final dl postcard, final int dispatchedCount, final ChainCallback callback) {
    final ArrayList interceptors = this.interceptors;

    // With two interceptors, indexes 0 and 1 run them and index 2 equals the size, so the outer
    // callback proceeds; a negative index also ends the chain.
    if (dispatchedCount == interceptors.size() || dispatchedCount < 0) {
      callback.proceedNext();
    } else {
      final Interceptor interceptor = (Interceptor) interceptors.get(dispatchedCount);
      // The step's constructor takes the download third and the outer callback fourth.
      interceptor.process(postcard, new InterceptorStep(dispatchedCount, this, postcard, callback));
    }
  }
}

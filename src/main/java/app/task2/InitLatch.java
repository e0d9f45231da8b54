/*
 * A plain CountDownLatch: await returns after countDown runs initialCount times.
 */
package app.task2;

import java.util.concurrent.CountDownLatch;

public final class InitLatch extends CountDownLatch {
  public InitLatch(final int initialCount) {
    super(initialCount);
  }
}

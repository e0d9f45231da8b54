/*
 * Handles tasks a ThreadPoolExecutor cannot accept by logging an error; the task is neither run
 * nor rethrown, so the caller sees no exception.
 */
package app.task2;

import router.Router;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class RejectedTaskHandler implements RejectedExecutionHandler {

  @Override
  public final void rejectedExecution(final Runnable r, final ThreadPoolExecutor e) {
    Router.logger.error("ARouter::", "Task rejected, too many task!");
  }

}

// Stand-in for the ByteDance downloadlib's delayed app-link check: posted on the main handler after its delay, it
// checks on the task center's thread whether the user left this app for the opened app or market (this app is no
// longer in the foreground) and hands that result to the task (a task.TaskRunner; a plain Runnable is just run).
package applinkcheck;

import task.TaskRunner;

public final class DelayedTask implements Runnable {
    public final TaskCenter taskCenter;
    public final long delayMs;
    public final Object task;

    public DelayedTask(TaskCenter taskCenter, long delayMs, Object task) {
        this.taskCenter = taskCenter;
        this.delayMs = delayMs;
        this.task = task;
    }

    @Override
    public void run() {
        taskCenter.execute(() -> {
            if (task instanceof TaskRunner) {
                boolean left = !com.ss.android.socialbase.downloader.z.z_2.z().g();
                ((TaskRunner) task).handleMarketResult(left);
            } else if (task instanceof Runnable) {
                ((Runnable) task).run();
            }
        });
    }
}

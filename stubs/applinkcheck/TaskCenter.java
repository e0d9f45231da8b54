// Stand-in for the ByteDance downloadlib's task center: one background thread on which the delayed app-link checks run.
package applinkcheck;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskCenter {
    public static final TaskCenter instance = new TaskCenter();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "applink-check");
        thread.setDaemon(true);
        return thread;
    });

    private TaskCenter() {
    }

    /** runs a task on the task center's thread */
    public void execute(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}

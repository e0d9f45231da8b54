// Stand-in for the ByteDance downloadlib's task center: one background thread on which the delayed app-link checks run.
// (Claimed by the first G6 helper, who left it unwritten; only com.bumptech.glide.AppHelpers uses it.)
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

// Stand-in for the ByteDance downloadlib's background executor.
package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "BackgroundExecutor");
        t.setDaemon(true);
        return t;
    });

    public static void execute(Runnable r) {
        EXECUTOR.execute(r);
    }
}

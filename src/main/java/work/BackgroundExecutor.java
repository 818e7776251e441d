package work;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App.background: runs the tasks' background steps (storage scan, hashing, copies) off the main
 * thread.
 */
public final class BackgroundExecutor {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public final void execute(Runnable task) {
        executor.execute(task);
    }
}

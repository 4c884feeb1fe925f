package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The crash core's two threads: the default one, where its init runs, and a worker; each runs its tasks in order. */
public final class TaskDispatcher {
    private static final ExecutorService DEFAULT = single("npth-default");
    private static final ExecutorService WORKER = single("npth-worker");

    private TaskDispatcher() {
    }

    private static ExecutorService single(String name) {
        return Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public static void postToDefault(Runnable task) {
        DEFAULT.execute(task);
    }

    public static void postToWorker(Runnable task) {
        WORKER.execute(task);
    }
}

/*
 * A process-wide singleton that creates, on first request, the executors used for update checking
 * and then hands back the same instance on every later request. The first is an update pool whose
 * threads get numbered names. The second is a single-thread internal executor with a fixed thread
 * name. The third is a GeckoExecutor helper. Threads from both factories run at a lowered
 * priority. executeAsync bypasses all three and submits work to AsyncTask's shared pool.
 */
package app.vellerio;

import android.os.AsyncTask;

import app.gecko.update.GeckoExecutor;
import com.bytedance.bpea.transmit.delegate.BPEAThread;

import executors.AsyncExecutors;
import executors.ExecutorFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class UpdateThreadPools {

    private static class SingletonHolder {
        private static UpdateThreadPools instance = new UpdateThreadPools();
    }

    private UpdateThreadPool updateExecutor;
    private Executor internalExecutor;
    private GeckoExecutor taskHelper;

    /**
     * This counter numbers the update-pool threads. It is only touched inside that pool's thread
     * factory.
     */
    private int threadCount = 0;

    public static UpdateThreadPools getInstance() {
        return SingletonHolder.instance;
    }

    public UpdateThreadPool getUpdateExecutor() {
        if (updateExecutor == null) {
            updateExecutor = new UpdateThreadPool(3,5L, TimeUnit.SECONDS, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new BPEAThread(r);
                    // The pre-increment makes the first thread
                    // "gecko-check-update-client-thread-1", the second "-2", and so on.
                    thread.setName("gecko-check-update-client-thread-" + (++threadCount));
                    // NORM_PRIORITY - 2 equals 3, which is below the default of 5, so these
                    // threads yield to normal-priority work.
                    thread.setPriority(Thread.NORM_PRIORITY - 2);
                    return thread;
                }
            });
            updateExecutor.allowCoreThreadTimeOut(true);
        }
        return updateExecutor;
    }

    public Executor getInternalExecutor() {
        if (internalExecutor == null) {
            internalExecutor = ExecutorFactory.newSingleExecutorWithFactory(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new BPEAThread(r);
                    thread.setName("gecko-check-update-internal-thread");
                    thread.setPriority(Thread.NORM_PRIORITY - 2);
                    return thread;
                }
            });
        }
        return internalExecutor;
    }

    public GeckoExecutor getTaskHelper() {
        if (taskHelper == null) {
            taskHelper = new GeckoExecutor();
        }

        return taskHelper;
    }

    public void executeAsync(Runnable task) {
        // A new wrapper is made on every call, and the task runs on AsyncTask's shared pool rather
        // than on any executor held here.
        AsyncExecutors asyncExecutors = AsyncExecutors.wrap(AsyncTask.THREAD_POOL_EXECUTOR);
        asyncExecutors.execute(task);
    }

    private UpdateThreadPools() {

    }

}

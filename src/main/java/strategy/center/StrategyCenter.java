/*
 * Gives one enum instance a scheduled executor from ExecutorFactory. Its thread factory wraps each
 * task in the imported delegate thread class with a fixed name. execute and schedule submit work
 * to that executor. init queues a task that only logs a message.
 */
package strategy.center;

import com.bytedance.bpea.transmit.delegate.BPEAThread;
import com.ss.android.ugc.aweme.simkit.SimKitLog;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import executors.ExecutorFactory;

public enum StrategyCenter {
    INS;
    private final ScheduledExecutorService service = ExecutorFactory.newSingleScheduledExecutorWithFactory(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new BPEAThread(r, "TTKStrategyCenter");
        }
    });

    private void prepare() {
        execute(new Runnable() {
            @Override
            public void run() {
                SimKitLog.logInfo("TTK_PBS", "prepareExecutor.");
            }
        });
    }

    public void init() {
        prepare();
    }

    /**
     * Tasks go to the shared executor and run on its threads, not on the caller's thread.
     */
    public void execute(Runnable runnable) {
        service.execute(runnable);
    }

    public void schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        // The ScheduledFuture is discarded, so callers cannot cancel or wait on the task.
        service.schedule(runnable, delay, timeUnit);
    }
}

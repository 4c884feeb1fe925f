/*
 * Runs update work on one background thread; commands that have to wait sit in a TaskQueue's
 * priority queue, so they leave in compareTo order rather than arrival order. execute only
 * forwards to that pool.
 */
package app.gecko.update;

import com.bytedance.bpea.transmit.delegate.BPEAThread;
import com.bytedance.bpea.transmit.delegate.BPEAThreadPoolExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class GeckoExecutor implements Executor {
    private TaskQueue taskQueue=new TaskQueue();

    private ExecutorService executorService=new BPEAThreadPoolExecutor(1, 1, 30,
            TimeUnit.SECONDS, taskQueue.getQueue(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread=new BPEAThread(r);
            thread.setName("gecko-update-thread");
            // Priority 3 is below Thread.NORM_PRIORITY (5), so this worker yields CPU to
            // normal-priority threads.
            thread.setPriority(3);
            return thread;
        }
    });

    @Override
    public void execute(Runnable command) {
        executorService.execute(command);
    }
}

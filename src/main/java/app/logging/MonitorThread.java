/*
 * Runs a single lazily started looper thread named helios.monitor and exposes it as a thread
 * instance, a Handler and an Executor, all created together under the class lock on the first
 * accessor call. post2 accepts work before the looper is ready by parking it in pendingTasks; once
 * the looper is prepared, onLooperPrepared binds a trace context, sets looperReady and drains
 * those tasks to the handler.
 */
package app.logging;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;
import com.bytedance.bpea.transmit.delegate.BPEAHandlerThread;

import app.context.ContextManager;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public  final class MonitorThread extends BPEAHandlerThread {

    /**
     * Holds tasks posted before the looper is prepared; entries are drained once in
     * onLooperPrepared, or taken back by post2 if added after that drain.
     */
    private ConcurrentLinkedQueue<Pair<Long, Runnable>> pendingTasks=new ConcurrentLinkedQueue<>();

    private MonitorThread(){
        super("helios.monitor", 0);
    }

    private static volatile MonitorThread sInstance;

    private static Handler sHandler;

    private static HandlerExecutor sExecutor;

    private static void ensureInitialized() {
        if (sInstance == null) {
            synchronized (MonitorThread.class){
                if (sInstance == null)
                {
                    MonitorThread thread = new MonitorThread();
                    thread.start();
                    Looper looper = thread.getLooper();
                    sHandler = new BPEATransmitHandler(looper);
                    sExecutor=new HandlerExecutor(sHandler);
                    // sInstance is written last because it is the volatile field the unlocked null
                    // check reads, so a thread that sees it non-null also sees sHandler and
                    // sExecutor.
                    sInstance = thread;
                }
            }
        }
    }
    public static MonitorThread getInstance() {
        ensureInitialized();
        return sInstance;
    }

    public static Executor getExecutor(){
        ensureInitialized();
        return sExecutor;

    }
    public static Handler getHandler() {
        ensureInitialized();
        return sHandler;
    }

    /**
     * A flag to indicate whether the monitor thread already has a dispatch queue.
     */
    private volatile boolean looperReady=false;

    /**
     * Checks whether the monitor thread already has a dispatch queue.
     *
     * @return {@code true} means the monitor thread already has a dispatch queue.
     */
    public boolean isLooperReady(){
        return looperReady;
    }

    public void post2(@NonNull Runnable runnable){
        if (isLooperReady()) {
            getHandler().post(runnable);
        } else {
            // -1 marks a plain post; the drain posts any negative first value directly and uses
            // any other value as a postAtTime uptime.
            Pair<Long, Runnable> task = new Pair<>(-1L, runnable);
            pendingTasks.add(task);
            // Re-check after adding: if the drain ran between the first check and the add, the
            // task would stay queued. remove succeeds for only one of this code and the drain, so
            // the task is posted once.
            if (isLooperReady() && pendingTasks.remove(task)) {
                getHandler().post(runnable);
            }
        }
    }

    private void onLooperPreparedOrigin(){
        // The flag is set before draining, so any task added after the drain is caught by post2's
        // re-check.
        looperReady=true;
        while (!pendingTasks.isEmpty()){
            Pair<Long, Runnable> task = pendingTasks.poll();
            if (task == null) continue;
            if (task.first < 0) {
                getHandler().post(task.second);
            } else {
                getHandler().postAtTime(task.second, task.first);
            }
        }
    }

    @Override
    protected void onLooperPrepared() {
        // release runs in finally only when bind reported a bound context, so an exception while
        // draining still undoes the binding.
        final boolean hasContext = ContextManager.bind(getBpeaTraceContext());
        try {
            onLooperPreparedOrigin();
        } finally {
            if (hasContext) {
                ContextManager.release();
            }
        }
    }

}

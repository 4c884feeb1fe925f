/*
 * Runs a stored task once on the main looper after a delay read from AbTestConfig when the runner
 * is built; each schedule() call restarts that delay, so rapid calls yield a single run.
 */
package app.preload;

import android.os.Handler;
import android.os.Looper;

import app.prefs.AbTestConfig;

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;

public class DelayedRunner {
    private final long delayMillis = AbTestConfig.INSTANCE.getDelayMillis();
    private final Handler handler = new BPEATransmitHandler(Looper.getMainLooper());
    private final Runnable postTask = new Runnable() {
        @Override
        public void run() {
            pending = false;
            if (task != null) {
                Runnable current = task;
                // Cleared before running, so a later schedule() does nothing until setTask
                // supplies a task again.
                task = null;
                current.run();
            }
        }
    };
    private Runnable task = null;
    private volatile boolean pending;

    public boolean isPending() {
        return pending;
    }

    public void schedule() {
        pending = true;
        handler.removeCallbacks(postTask);
        handler.postDelayed(postTask, delayMillis);
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

}

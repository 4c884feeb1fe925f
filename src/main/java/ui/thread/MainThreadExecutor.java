/*
 * Provides one shared Executor, the enum constant INSTANCE, that posts each runnable to a Handler
 * created with the main Looper, so work submitted from any thread is queued there in post order.
 */
package ui.thread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @SuppressLint("ThreadPoolCreation")
    private static final Handler HANDLER = new com.bytedance.bpea.transmit.delegate.BPEATransmitHandler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        // Returns at once without waiting for the runnable; the boolean result of post is ignored.
        HANDLER.post(runnable);
    }
}

/*
 * Runs posted Runnables on one background HandlerThread shared through a lazily created singleton.
 * The first getInstance call starts the thread and binds a WeakHandler to its looper. post and
 * postDelayed then queue work there, and a delay of zero or less posts at once. handleMsg ignores
 * messages, so only posted runnables do anything.
 */
package app.push3;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

public class PushWorker implements WeakHandler.IHandler {

    private static PushWorker instance;
    private static HandlerThread thread;
    private static boolean threadStarted;
    final private WeakHandler handler;

    private PushWorker() {
        if (thread == null) {
            thread = new HandlerThread("PushThreadHandler");
            thread.start();
            threadStarted = true;
        }
        this.handler = new WeakHandler(thread.getLooper(), this);

    }

    public static PushWorker getInstance() {
        if (instance == null)
            synchronized (PushWorker.class) {
                if (instance == null) {
                    instance = new PushWorker();
                }
            }
        return instance;
    }

    public WeakHandler getHandler() {
        return handler;
    }

    /**
     * thread is set only by the constructor, so this needs getInstance to have been called first.
     */
    public Looper getLooper() {
        return thread.getLooper();
    }

    public void post(Runnable runnable) {
        postDelayed(runnable, 0L);
    }

    public void postDelayed(Runnable runnable, long delayMs) {
        if (delayMs <= 0L) {
            this.handler.post(runnable);
        } else {
            this.handler.postDelayed(runnable, delayMs);
        }
    }

    @Override
    public void handleMsg(Message msg) {

    }
}

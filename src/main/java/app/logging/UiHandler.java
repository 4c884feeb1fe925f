/*
 * Lazily starts a looper thread named helios.worker and hands out the thread and a Handler bound
 * to its looper, built once under a lock on first access.
 */
package app.logging;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;
import com.bytedance.bpea.transmit.delegate.BPEAHandlerThread;

public final class UiHandler extends BPEAHandlerThread {

    private UiHandler() {
        super("helios.worker", 0);
    }

    private static volatile UiHandler sInstance;

    private static Handler sHandler;

    private static HandlerExecutor sExecutor;

    private static void ensureInitialized() {
        if (sInstance == null) {
            // The lock taken is MonitorThread.class, so this setup and MonitorThread's setup run
            // one at a time.
            synchronized (MonitorThread.class){
                if (sInstance == null) {
                    UiHandler thread = new UiHandler();
                    thread.start();
                    Looper looper = thread.getLooper();
                    sHandler = new BPEATransmitHandler(looper);
                    sExecutor = new HandlerExecutor(sHandler);
                    // Published last through the volatile field the unlocked check reads, so
                    // sHandler and sExecutor are visible once it is non-null.
                    sInstance = thread;
                }
            }
        }
    }

    public static UiHandler getInstance() {
        ensureInitialized();
        return sInstance;
    }

    public static Handler getHandler() {
        ensureInitialized();
        return sHandler;
    }

}

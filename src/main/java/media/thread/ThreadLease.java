/*
 * Pairs a handed-out thread with the request key it was acquired under; recycling needs both to
 * find the pool entry.
 */
package media.thread;

import android.os.HandlerThread;

public class ThreadLease {
    private HandlerThread thread;
    private String acquireId;

    public ThreadLease(HandlerThread thread,String acquireId) {
        this.thread = thread;
        this.acquireId = acquireId;
    }

    public String getAcquireId() {
        return acquireId;
    }

    public HandlerThread getHandlerThread() {
        return thread;
    }
}

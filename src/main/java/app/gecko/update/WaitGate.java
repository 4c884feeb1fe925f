/*
 * Lets a thread park on a shared monitor while a waiting flag is set. await checks the flag before
 * and again after taking the lock, so a clear-and-notify done under that lock is not slept
 * through. It returns after notify on getLock, an interrupt or a spurious wakeup.
 */
package app.gecko.update;

import java.util.concurrent.atomic.AtomicBoolean;

public class WaitGate {
    private final  AtomicBoolean waiting = new AtomicBoolean(false);
    private final  Object lock=new Object();

    AtomicBoolean getWaitingFlag(){
        return waiting;
    }
    public Object getLock(){
        return lock;
    }

    /**
     * Blocks on the lock while the waiting flag is set.
     *
     * @return true if the wait was interrupted
     */
    public boolean await() {
        AtomicBoolean waiting=getWaitingFlag();
        boolean interrupted = false;
        if (waiting.get()) {
            synchronized (getLock()) {
                if (waiting.get()) {
                    try {
                        getLock().wait();
                    } catch (InterruptedException ex) {
                        // The exception clears the thread's interrupt status, so the caller gets
                        // it back as the return value and can re-interrupt.
                        interrupted = true;
                    }
                }
            }
        }
        return interrupted;
    }
}

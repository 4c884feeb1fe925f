/*
 * Watches one object through a weak reference and treats it as leaked once it outlives several
 * garbage collections and a delay. A second weak reference to a fresh, otherwise unreferenced
 * Object serves as a sentinel: when check finds it cleared, a collection has run, so the time is
 * stored, count grows and a new sentinel is made. After LEAK_COUNT such collections, check sets
 * expired once delayMs has passed since the first. check must be called repeatedly to advance.
 */
package app.melvetec;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

import app.compat.CompatHelper;

public class LeakRef<T> {
    private String name = "Unknown";
    private WeakReference<T> ref;
    private WeakReference<Object> sentinel;
    private int count = 0;
    /**
     * Per-instance timestamps of each counted sentinel clear.
     */
    private long[] sUptimes = new long[MelveTecConstants.LEAK_COUNT];
    private boolean cleared = false;
    private boolean expired = false;
    private long delayMs = 0;
    private String className;

    public LeakRef(T obj) {
        className = obj.getClass().getName();
        ref = new WeakReference<T>(obj);
        sentinel = new WeakReference<Object>(new Object());
    }

    private boolean isGcReclaimed() {
        return sentinel.get() == null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDelay(long delay) {
        this.delayMs = delay;
    }

    public WeakReference<T> getRef() {
        return ref;
    }

    public boolean isExpired() {
        return expired;
    }

    public void markCleared() {
        cleared = true;
    }

    public boolean isCleared() {
        return cleared;
    }

    public boolean isReferentCleared() {
        return ref.get() == null;
    }

    public void check() {
        // Stops counting once repaired, expired, or the watched object is gone.
        if (expired || cleared || isReferentCleared()) {
            return;
        }
        if (count < MelveTecConstants.LEAK_COUNT) {
            if (!isGcReclaimed()) {
                return;
            }
            sUptimes[count] = SystemClock.uptimeMillis();
            ++count;

            // A fresh sentinel lets the next clear mark a new collection.
            sentinel = new WeakReference<Object>(new Object());
            if (LeakRepairer.debug) {
                CompatHelper.logPlain("ActivityLeakDetector", String.format("reference reclaimed by GC, obj:%s maybe leaked. %s", name, count));
            }
        } else {
            // Timed from the first counted collection; e.g. LEAK_COUNT 3 and delayMs 0 expire on
            // the check after the third count, since the counting call does not test the delay.
            if (SystemClock.uptimeMillis() - sUptimes[0] >= this.delayMs) {
                expired = true;
            }
        }
    }
}

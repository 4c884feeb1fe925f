/*
 * Maps a time straight to an entry of an ApiFactory sequence by taking it modulo the total cycle
 * length, keeping no per-call state besides the cached cycle length. The query argument is
 * ignored, reset does nothing, and copyFrom always returns null.
 */
package app.schedule;

import animation.ApiFactory;

public class SequenceScheduler implements Scheduler {
    private long cachedCycleLength = -1;
    private final ApiFactory schedule;

    public SequenceScheduler(ApiFactory schedule) {
        this.schedule = schedule;
    }

    @Override
    public long nextTime(long time) {
        long cycleLength = getCycleLength();

        if (cycleLength == 0) {
            return -1;
        }
        if (!isEmpty() && (time / getCycleLength()) >= schedule.getLoopCount()) {
            return -1;
        }
        // Yields the absolute time at which the current entry ends. Example: durations 100, 50,
        // 100 and time 420: the remainder is 170, the totals grow to 250, so 420 + 80 = 500.
        long cycleLengthRemainder = time % cycleLength;
        int size = schedule.getFrameCount();
        long newLength = 0;
        for (int i = 0; i < size; i++) {
            if (newLength > cycleLengthRemainder) {
                break;
            }
            newLength += (long) schedule.getFrameDuration(i);
        }
        return time + (newLength - cycleLengthRemainder);
    }

    @Override
    public int indexAt(long time, long query) {
        if (getCycleLength() == 0) {
            return -1;
        }
        // A loop count of 0 means unlimited; otherwise any time past loopCount full cycles gives
        // -1.
        if (!isEmpty() && (time / getCycleLength()) >= schedule.getLoopCount()) {
            return -1;
        }
        return findIndex(time % getCycleLength());
    }

    @Override
    public void reset(long time) {
    }

    @Override
    public Scheduler copyFrom(Scheduler other) {
        return null;
    }

    /**
     * A time exactly on a boundary belongs to the later entry: with durations 100 and 50, time 100
     * gives entry 1.
     */
    int findIndex(long time) {
        long elapsed = 0;
        int i = 0;
        do {
            elapsed += (long) schedule.getFrameDuration(i);
            i++;
        } while (time >= elapsed);
        return i - 1;
    }

    public long getCycleLength() {
        if (cachedCycleLength != -1) {
            return cachedCycleLength;
        }
        cachedCycleLength = 0;
        int size = schedule.getFrameCount();
        for (int i = 0; i < size; i++) {
            cachedCycleLength += (long) schedule.getFrameDuration(i);
        }
        return cachedCycleLength;
    }

    public boolean isEmpty() {
        return schedule.getLoopCount() == 0;
    }
}

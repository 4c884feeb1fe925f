/*
 * Tracks which entry of an ApiFactory sequence is current and when it ends, working from per-entry
 * durations, an entry count and a loop count. indexAt keeps the state (current index, its start
 * time, last query, wrap count) that nextTime then reads, so indexAt must run first. It moves
 * forward at most one entry per call, and only onto entries the source reports as ready. The total
 * cycle length is computed on first use and cached.
 */
package app.schedule;

import animation.ApiFactory;

public class CheckedScheduler implements Scheduler {
    private long cycleLength = -1;
    private int count = 0;
    /**
     * -1 means no entry has been chosen yet, which makes the next indexAt call resynchronise.
     */
    private int index = -1;
    private long lastTime = -1;
    private long lastQuery = -1;
    private int mode;
    private final ApiFactory schedule;

    public CheckedScheduler(ApiFactory schedule) {
        this(schedule, 0);
    }

    public CheckedScheduler(ApiFactory schedule, int mode) {
        this.schedule = schedule;
        this.mode = mode;
    }

    @Override
    public long nextTime(long time) {
        if (getCycleLength() == 0) {
            return -1;
        }
        if (!isEmpty() && count >= schedule.getLoopCount()) {
            return -1;
        }
        long duration = schedule.getFrameDuration(index);
        // Example: lastTime 100 and duration 40 give 140; at time 120 that is returned, while at
        // time 150 the result is 150 + 40 = 190.
        long deadline = lastTime + duration;
        if (deadline >= time) {
            return deadline;
        }
        return time + duration;
    }

    @Override
    public int indexAt(long time, long query) {
        int newIndex;
        long loopLength = getCycleLength();
        if (loopLength == 0) {
            return -1;
        }
        // A loop count of 0 means unlimited. Example: durations summing to 300 and a loop count of
        // 2: time 650 gives 650 / 300 = 2, so -1.
        if (!isEmpty() && (time / loopLength) >= schedule.getLoopCount()) {
            return -1;
        }
        int startIndex = findIndex(time % loopLength);
        // Continuing calls pass the previous call's time as query; anything else jumps straight to
        // the entry matching time and restarts the wrap count.
        if (index == -1 || query != lastQuery) {
            lastTime = time;
            lastQuery = time;
            index = startIndex;
            count = 0;
            return index;
        }
        lastQuery = time;
        long duration = schedule.getFrameDuration(index);
        if (lastTime + duration > time) {
            return index;
        }
        // The new entry starts now rather than at the old deadline, so a late call never skips
        // entries, and an unready entry is retried only after another full duration.
        lastTime = time;
        int candidate = index + 1;
        if (candidate >= schedule.getFrameCount()) {
            // Modes 0 and 3 wrap to the first entry and count a finished loop; other modes stay on the last entry.
            if (mode == 0 || mode == 3) {
                count++;
                newIndex = 0;
            } else {
                newIndex = index;
            }
        } else {
            newIndex = candidate;
        }
        // Only move on when the next entry is ready.
        if (schedule.isFrameReady(newIndex)) {
            index = newIndex;
        }
        return index;
    }

    @Override
    public void reset(long time) {
    }

    @Override
    public Scheduler copyFrom(Scheduler other) {
        // Returns null unless other is a CheckedScheduler; the copy takes other's source and mode
        // but this object's index, timing and wrap count.
        Scheduler checkedScheduler = null;
        if (other instanceof CheckedScheduler) {
            CheckedScheduler source = (CheckedScheduler) other;
            checkedScheduler = new CheckedScheduler(source.schedule, source.mode);
            ((CheckedScheduler) checkedScheduler).index = index;
            ((CheckedScheduler) checkedScheduler).lastQuery = lastQuery;
            ((CheckedScheduler) checkedScheduler).count = count;
            ((CheckedScheduler) checkedScheduler).lastTime = lastTime;
        }
        return checkedScheduler;
    }

    /**
     * Example: durations 100, 50, 100 and time 120 give running totals of 100 and then 150, so
     * entry 1; time must be below the cycle length.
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
        if (cycleLength != -1) {
            return cycleLength;
        }
        cycleLength = 0;
        int size = schedule.getFrameCount();
        for (int i = 0; i < size; i++) {
            cycleLength += (long) schedule.getFrameDuration(i);
        }
        return cycleLength;
    }

    public boolean isEmpty() {
        return schedule.getLoopCount() == 0;
    }
}

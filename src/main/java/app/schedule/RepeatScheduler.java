/*
 * Steps through the entries of an ApiFactory sequence one at a time, starting from the first, and
 * reports when the current one ends. indexAt keeps the index, its start time, the last query and a
 * wrap count, and nextTime reads them, so indexAt must run first. The loop limit is enforced
 * through the wrap count, and entries advance without any readiness check.
 */
package app.schedule;

import animation.ApiFactory;

public class RepeatScheduler implements Scheduler {
    private long cycleLength = -1;
    private int count = 0;
    private int index = -1;
    private long lastTime = -1;
    private long lastQuery = -1;
    private int mode;
    private boolean restart;
    private final ApiFactory schedule;

    public RepeatScheduler(ApiFactory schedule, int mode) {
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
        long deadline = lastTime + duration;
        if (deadline >= time) {
            return deadline;
        }
        return time + duration;
    }

    @Override
    public int indexAt(long time, long query) {
        int nextIndex;
        if (getCycleLength() == 0) {
            return -1;
        }
        // This check comes before count is reset below, so once the limit is hit every later call
        // returns -1; in modes other than 0 and 3, count never grows.
        if (!isEmpty() && count >= schedule.getLoopCount()) {
            return -1;
        }
        if (this.index == -1 || query != this.lastQuery) {
            lastTime = time;
            this.lastQuery = time;
            // A resync keeps the current index unless this is the first call or setRestart(true)
            // was called; the restart request is consumed here.
            if (this.index == -1 || this.restart) {
                this.index = 0;
                this.restart = false;
            }
            this.count = 0;
            return this.index;
        }
        this.lastQuery = time;
        long duration = schedule.getFrameDuration(this.index);
        if (this.lastTime + duration > time) {
            return this.index;
        }
        // Advances at most one entry per call, timed from now rather than from the old deadline.
        this.lastTime = time;
        int candidate = this.index + 1;
        if (candidate >= schedule.getFrameCount()) {
            // Modes 0 and 3 wrap to the first entry and count a finished loop; other modes stay on the last entry.
            if (mode == 0 || mode == 3) {
                count++;
                nextIndex = 0;
            } else {
                nextIndex = index;
            }
        } else {
            nextIndex = candidate;
        }
        this.index = nextIndex;
        return this.index;
    }

    @Override
    public void reset(long time) {
    }

    @Override
    public Scheduler copyFrom(Scheduler other) {
        if (other instanceof RepeatScheduler) {
            RepeatScheduler source = (RepeatScheduler) other;
            // Null unless other is a RepeatScheduler; the copy takes other's source and mode but
            // this object's index, timing and wrap count, with restart false.
            Scheduler schedule = new RepeatScheduler(source.schedule, source.mode);
            ((RepeatScheduler) schedule).index = index;
            ((RepeatScheduler) schedule).lastQuery = lastQuery;
            ((RepeatScheduler) schedule).count = count;
            ((RepeatScheduler) schedule).lastTime = lastTime;
            return schedule;
        }
        return null;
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

    /**
     * Takes effect only at the next resync, meaning a call whose query differs from the previous
     * call's time.
     */
    public void setRestart(boolean restart) {
        this.restart = restart;
    }
}

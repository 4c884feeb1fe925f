/*
 * Base for runnables carrying scheduling data: a fixed initial delay and an optional period, with
 * periodic set only when the period is positive. Subclasses supply run.
 */
package app.runtime2;

/**
 * 定时任务
 */
public abstract class TimedRunnable implements Runnable {

    private final long initialDelay;
    private long period;
    private boolean periodic;

    public final long getInitialDelay() {
        return initialDelay;
    }

    public final long getPeriod() {
        return period;
    }

    public final boolean isPeriodic() {
        return periodic;
    }

    public TimedRunnable() {
        this(0);
    }

    public TimedRunnable(long initialDelay) {
        this(initialDelay, 0);
    }

    /**
     * Units are not fixed here. A period of zero or less leaves the task one-shot, e.g. (100, 0)
     * is not periodic.
     */
    public TimedRunnable(long initialDelay, long period) {
        this.initialDelay = initialDelay;
        this.period = period;
        if (period > 0) {
            this.periodic = true;
        }
    }
}

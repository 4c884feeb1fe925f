package app.schedule;

import animation.ApiFactory;
import render.ComplaintSource;

public interface SchedulerFactory {
    /**
     * This ComplaintSource is render.ComplaintSource, not the animation.ComplaintSource that
     * SequenceScheduler takes.
     */
    Scheduler create(ApiFactory schedule, Object key, ComplaintSource source, int mode);
}

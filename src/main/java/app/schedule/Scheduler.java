package app.schedule;

/**
 * Implementations here return -1 from nextTime and indexAt once nothing remains to show.
 */
public interface Scheduler {
    long nextTime(long time);

    int indexAt(long time, long query);

    void reset(long time);

    Scheduler copyFrom(Scheduler other);
}

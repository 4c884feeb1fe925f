/*
 * Returns the startTimer result from ProfilingPerfUtils.getInstance(); the companion argument is
 * not read.
 */
package app.sdk.core;

public final class CounterAccess {
    public static final Long currentCount(ProfilingPerfUtils.Companion companion) {
        return ProfilingPerfUtils.getInstance().startTimer();
    }
}

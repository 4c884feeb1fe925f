/*
 * A ScheduledThreadPoolExecutor whose schedule, scheduleAtFixedRate and scheduleWithFixedDelay
 * wrap each task in ContextRunnable or ContextCallable while the performance flag is on. The
 * context is taken on the scheduling thread at the time of the call. The wrapped task binds that
 * context on the pool thread every time it runs.
 */
package com.bytedance.bpea.transmit.delegate

import app.context.FeatureConfig
import java.util.concurrent.Callable
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

open class ContextScheduledExecutor : ScheduledThreadPoolExecutor {
    constructor(corePoolSize: Int) : super(corePoolSize)

    constructor(corePoolSize: Int, threadFactory: ThreadFactory?) : super(corePoolSize, threadFactory)

    override fun <V> schedule(callable: Callable<V>?, delay: Long, unit: TimeUnit?): ScheduledFuture<V> {
        return super.schedule(wrapCallable(callable), delay, unit)
    }

    /**
     * A null task, or any task while the flag is off, reaches super unchanged.
     */
    private fun <V> wrapCallable(callable: Callable<V>?): Callable<V>? {
        return if (FeatureConfig.isPerformanceActive()) {
            callable?.let {
                ContextCallable.wrap(it)
            }
        } else {
            callable
        }
    }

    private fun wrapRunnable(runnable: Runnable?): Runnable? {
        return if (FeatureConfig.isPerformanceActive()) {
            runnable?.let {
                ContextRunnable.wrap(it)
            }
        } else {
            runnable
        }
    }

    override fun schedule(command: Runnable?, delay: Long, unit: TimeUnit?): ScheduledFuture<*> {
        return super.schedule(wrapRunnable(command), delay, unit)
    }

    /**
     * One wrapper is reused for every period, so each run binds the same context that was captured
     * when the task was scheduled.
     */
    override fun scheduleAtFixedRate(
        command: Runnable?,
        initialDelay: Long,
        period: Long,
        unit: TimeUnit?
    ): ScheduledFuture<*> {
        return super.scheduleAtFixedRate(
            wrapRunnable(command),
            initialDelay,
            period,
            unit
        )
    }

    override fun scheduleWithFixedDelay(
        command: Runnable?,
        initialDelay: Long,
        delay: Long,
        unit: TimeUnit?
    ): ScheduledFuture<*> {
        return super.scheduleWithFixedDelay(
            wrapRunnable(command),
            initialDelay,
            delay,
            unit
        )
    }
}

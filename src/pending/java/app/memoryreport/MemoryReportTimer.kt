/*
 * Runs a repeating report callback on one low-priority thread shared by all timers, with each
 * delay one interval longer than the last and capped at two hours. start resets the counters and
 * schedules the first run. Each run adds its delay to the elapsed time, bumps the count, and calls
 * reportBlock with interval, count and elapsed seconds. It then schedules the next run unless stop
 * has cleared or cancelled the task. The lock guards every change to scheduledTask.
 */
package app.memoryreport

import com.bytedance.bpea.transmit.delegate.BPEAThread
import com.zenlafen.tasm.LynxEnv
import com.zenlafen.tasm.base.LLog
import executors.ExecutorFactory
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class MemoryReportTimer(
    private val instanceId: Int,
    private val reportBlock: (Long, Int, Long) -> Unit
) {

    private val maxDelaySec = 2 * 60 * 60L // upper bound for the delay between reports: 2 hours
    private var delaySec: Long = 0L
    @Volatile
    private var scheduledTask: ScheduledFuture<*>? = null
    private val lock = ReentrantLock()
    private var count = 0
    private var elapsedSec: Long = 0L

    private val reportTask = Runnable {
        // stop sets scheduledTask to null, so a run that fires after stop does nothing.
        if (scheduledTask == null) {
            return@Runnable
        }

        if (lock.withLock { scheduledTask?.isCancelled == false }) {
            elapsedSec += delaySec
            count += 1
            // Called without holding the lock; the second check below keeps a stop made during the
            // callback from being followed by a reschedule.
            reportBlock(
                readIntervalSec(),
                count,
                elapsedSec
            )

            lock.withLock {
                if (scheduledTask?.isCancelled == false) {
                    scheduleNextLocked()
                }
            }
        }
    }

    private fun scheduleNextLocked() {
        check(lock.isHeldByCurrentThread) { "Must hold lock to call scheduleNextLocked" }
        // With interval 60 the delays are 60 (from start), 120, 180 and so on, so reports come at
        // 60, 180 and 360 s; from count 119 on the delay stays at the 7200 cap.
        delaySec = (count + 1L) * readIntervalSec()
        if (delaySec > maxDelaySec) {
            delaySec = maxDelaySec
        }
        // cancel(false) does not interrupt; here it marks the future of the run now executing,
        // which is replaced right after.
        scheduledTask?.cancel(false)
        scheduledTask = null

        scheduledTask = sharedExecutor.schedule(reportTask, delaySec, TimeUnit.SECONDS)
    }

    fun start() {
        lock.withLock {
            // Only an existing task that is not cancelled blocks a restart; otherwise the counters
            // reset and the first delay is one interval.
            if (scheduledTask?.isCancelled?.not() == true) {
                return
            }
            count = 0
            elapsedSec = 0L
            delaySec = readIntervalSec()
            scheduledTask = sharedExecutor.schedule(reportTask, delaySec, TimeUnit.SECONDS)
        }
    }

    fun stop() {
        lock.withLock {
            scheduledTask?.cancel(false)
            scheduledTask = null
        }
    }

    companion object {
        private val sharedExecutor: ScheduledExecutorService by lazy {
            ExecutorFactory.newSingleScheduledExecutorWithFactory(TimerThreadFactory())
        }
        /**
         * Read once, lazily, and shared by every timer in the process.
         */
        private val intervalSec: Long by lazy { LynxEnv.inst().memoryReportIntervalSec }

        fun create(
            instanceId: Int,
            reportBlock: (Long, Int, Long) -> Unit
        ): MemoryReportTimer {
            val timer = MemoryReportTimer(instanceId, reportBlock)
            // Timers made through create are already running when returned.
            timer.start()
            return timer
        }

        private fun readIntervalSec(): Long {
            return intervalSec
        }
    }

    private class TimerThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            val thread = BPEAThread(r, "LynxMemoryReportTimer-Thread")
            thread.priority = Thread.MIN_PRIORITY
            // Logs only the exception's message, not the thread or the stack trace.
            thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
                logUncaught(t, e)
            }
            return thread
        }

        private fun logUncaught(@Suppress("UNUSED_PARAMETER") t: Thread, e: Throwable) {
            LLog.g("LynxMemoryReportTimer", "Exception in LynxMemoryReportTimer thread: ${e.message}")
        }
    }
}

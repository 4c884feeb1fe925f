/*
 * A thread pool executor that can be marked persistent. When couldShutdown is false, shutdown,
 * shutdownNow and awaitTermination leave the pool running; instead they report through
 * Ensure.ensureNotReachHere and return a fixed value. Every finished task also passes through
 * afterExecute to FutureErrorLogger together with its thrown error, if any.
 */
package executor

import app.diagnostics.Ensure
import app.threadpool.FutureErrorLogger
import com.bytedance.bpea.transmit.delegate.BPEAThreadPoolExecutor
import java.util.concurrent.BlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

/**
 * 线程池：couldShutdown为false时，不允许被shutdown
 */
class PersistentThreadPool : BPEAThreadPoolExecutor {
    /**
     * Starts false; the five-argument constructor sets it to true, and the other two constructors
     * take it as an argument.
     */
    private var couldShutdown = false

    constructor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        unit: TimeUnit?,
        workQueue: BlockingQueue<Runnable?>?
    ) : super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue) {
        // Pools built without a couldShutdown argument can be shut down normally.
        couldShutdown = true
    }

    constructor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        unit: TimeUnit?,
        workQueue: BlockingQueue<Runnable?>?,
        threadFactory: ThreadFactory?,
        couldShutdown: Boolean
    ) : super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory) {
        this.couldShutdown = couldShutdown
    }

    constructor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        unit: TimeUnit?,
        workQueue: BlockingQueue<Runnable?>?,
        threadFactory: ThreadFactory?,
        handler: RejectedExecutionHandler?,
        couldShutdown: Boolean
    ) : super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler) {
        this.couldShutdown = couldShutdown
    }

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        // Runs on the worker thread after each task. For tasks wrapped in a Future, t is null even
        // on failure because the exception stays inside the Future, so the runnable itself is
        // passed on as well.
        FutureErrorLogger.logFutureError(r, t)
    }

    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean {
        return if (couldShutdown) {
            super.awaitTermination(timeout, unit)
        } else {
            // Reports true, as if the pool had terminated, so a caller waiting on it does not
            // block; the pool keeps running.
            Ensure.ensureNotReachHere("Trying to call awaitTermination() in a persist pool")
            true
        }
    }

    override fun shutdown() {
        if (couldShutdown) {
            super.shutdown()
        } else {
            Ensure.ensureNotReachHere("Trying to call shutdown() in a persist pool")
        }
    }

    override fun shutdownNow(): List<Runnable> {
        return if (couldShutdown) {
            super.shutdownNow()
        } else {
            Ensure.ensureNotReachHere("Trying to call shutdownNow() in a persist pool")
            // The empty list means no queued tasks are handed back; they stay in the queue and
            // still run.
            ArrayList()
        }
    }

}

/*
 * Static factories with the same signatures as java.util.concurrent.Executors, so a call site can
 * switch to them by changing only the class name. Every cached, fixed, single-thread and scheduled
 * factory reads TransmitFeatureFlags.isExecutorsHookEnabled() once per call. When the flag is on
 * it returns a DelegateThreadPoolExecutor or a ContextScheduledExecutor, built with the queue and
 * size arguments the matching Executors factory uses. When it is off it returns the plain
 * Executors pool. The choice is fixed when the pool is created, so flipping the flag later does
 * not change pools that already exist.
 */
package com.bytedance.bpea.transmit.hook

import android.os.Build
import androidx.annotation.RequiresApi
import com.bytedance.bpea.transmit.delegate.ContextScheduledExecutor
import com.bytedance.bpea.transmit.delegate.DelegateThreadPoolExecutor
import tracing.TransmitFeatureFlags
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

/**
 * The class holds no state, and every factory lives in the companion object.
 */
class ExecutorsHook {
    companion object {
        @JvmStatic
        fun newCachedThreadPool(): ExecutorService {
            // These arguments match the usual cached pool: no core threads, unbounded max, 60 s
            // idle timeout, direct handoff.
            return if (TransmitFeatureFlags.isExecutorsHookEnabled()) {
                // With a SynchronousQueue, each submit either hands the task to an idle thread or
                // starts a new thread, since no tasks are buffered.
                DelegateThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue())
            } else {
                Executors.newCachedThreadPool()
            }
        }

        @JvmStatic
        fun newCachedThreadPool(threadFactory: ThreadFactory?): ExecutorService {
            return if (TransmitFeatureFlags.isExecutorsHookEnabled()) {
                // The caller's threadFactory is passed straight through, so thread naming and
                // daemon status stay under the caller's control on both paths.
                DelegateThreadPoolExecutor(0, Int.MAX_VALUE,
                        60L, TimeUnit.SECONDS,
                        SynchronousQueue(),
                        threadFactory)
            } else {
                Executors.newCachedThreadPool(threadFactory)
            }
        }

        @JvmStatic
        fun newFixedThreadPool(nThreads: Int): ExecutorService {
            return if (TransmitFeatureFlags.isExecutorsHookEnabled()) {
                // Core equals max with an unbounded queue, so the pool never grows past nThreads
                // and extra tasks wait in the queue.
                DelegateThreadPoolExecutor(nThreads, nThreads,
                        0L, TimeUnit.MILLISECONDS,
                        LinkedBlockingQueue())
            } else {
                // On this path, nThreads of zero or less makes the JDK throw
                // IllegalArgumentException.
                Executors.newFixedThreadPool(nThreads)
            }
        }

        @JvmStatic
        fun newFixedThreadPool(nThreads: Int, threadFactory: ThreadFactory?): ExecutorService {
            return if (TransmitFeatureFlags.isExecutorsHookEnabled()) {
                // Uses the same sizing as the one-argument overload, plus the caller's thread
                // factory.
                DelegateThreadPoolExecutor(nThreads, nThreads,
                        0L, TimeUnit.MILLISECONDS,
                        LinkedBlockingQueue(),
                        threadFactory)
            } else {
                Executors.newFixedThreadPool(nThreads, threadFactory)
            }
        }

        @JvmStatic
        fun newScheduledThreadPool(corePoolSize: Int): ScheduledExecutorService {
            return if (TransmitFeatureFlags.isExecutorsHookEnabled()) {
                // When the flag is off, the plain Executors factory is used and tasks run without
                // trace propagation.
                ContextScheduledExecutor(corePoolSize)
            } else {
                // The corePoolSize value is passed through unchanged on both paths. For example, 4
                // gives four core workers whichever branch is taken.
                Executors.newScheduledThreadPool(corePoolSize)
            }
        }

        @JvmStatic
        fun newScheduledThreadPool(corePoolSize: Int,
                                   threadFactory: ThreadFactory?): ScheduledExecutorService {
            return if (TransmitFeatureFlags.isExecutorsHookEnabled()) {
                // Takes the same flag check and size as the one-argument overload, and also
                // forwards the thread factory.
                ContextScheduledExecutor(corePoolSize, threadFactory)
            } else {
                Executors.newScheduledThreadPool(corePoolSize, threadFactory)
            }
        }

        @JvmStatic
        fun newSingleThreadExecutor(): ExecutorService {
            return if (TransmitFeatureFlags.isExecutorsHookEnabled()) {
                // A single worker with an unbounded queue runs tasks one at a time in submit
                // order.
                DelegateThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
            } else {
                Executors.newSingleThreadExecutor()
            }
        }

        @JvmStatic
        fun newSingleThreadExecutor(threadFactory: ThreadFactory?): ExecutorService {
            return if (TransmitFeatureFlags.isExecutorsHookEnabled()) {
                // Uses the same one-worker, unbounded-queue setup as the no-argument overload,
                // built with the caller's thread factory.
                DelegateThreadPoolExecutor(1, 1, 0L,
                        TimeUnit.MILLISECONDS,
                        LinkedBlockingQueue(),
                        threadFactory)
            } else {
                Executors.newSingleThreadExecutor(threadFactory)
            }
        }

        @JvmStatic
        fun newSingleThreadScheduledExecutor(): ScheduledExecutorService {
            return if (TransmitFeatureFlags.isExecutorsHookEnabled()) {
                // A core size of 1 gives one scheduler thread, so delayed tasks due at the same
                // time run one after another.
                ContextScheduledExecutor(1)
            } else {
                Executors.newSingleThreadScheduledExecutor()
            }
        }

        @JvmStatic
        fun newSingleThreadScheduledExecutor(threadFactory: ThreadFactory?): ScheduledExecutorService {
            return if (TransmitFeatureFlags.isExecutorsHookEnabled()) {
                ContextScheduledExecutor(1, threadFactory)
            } else {
                Executors.newSingleThreadScheduledExecutor(threadFactory)
            }
        }

        /**
         * Work-stealing pools are never wrapped, whatever the flag says, so their tasks carry no
         * trace context.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        fun newWorkStealingPool(parallelism: Int): ExecutorService {
            // @RequiresApi(N) is there because Executors.newWorkStealingPool only exists from API
            // 24. A parallelism of zero or less throws IllegalArgumentException.
            return Executors.newWorkStealingPool(parallelism)
        }

        @RequiresApi(Build.VERSION_CODES.N)
        fun newWorkStealingPool(): ExecutorService {
            // Parallelism defaults to the number of available processors, so an 8-core device gets
            // a pool of 8.
            return Executors.newWorkStealingPool()
        }
    }
}

/*
 * Builds executor services, choosing on each call between the JDK Executors factories and the
 * ContextThreadPoolExecutor or ContextScheduledExecutor delegates. Every builder reads
 * FeatureConfig.isPerformanceActive() only at creation time, so an executor keeps the kind it was
 * built with even if the flag changes later. The thread-pool branches pass the same core size,
 * maximum, keep-alive and queue that the matching Executors method uses, so sizing and queueing
 * line up across both branches. The WithFactory variants differ from their plain twins only by
 * passing a caller-supplied ThreadFactory.
 */
package executors

import app.context.FeatureConfig
import com.bytedance.bpea.transmit.delegate.ContextScheduledExecutor
import com.bytedance.bpea.transmit.delegate.ContextThreadPoolExecutor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

class ExecutorFactory {

    companion object ExecutorBuilder {
        @JvmStatic
        fun newCachedExecutor(): ExecutorService {
            return if (FeatureConfig.isPerformanceActive()) {
                // These arguments match Executors.newCachedThreadPool: no core threads, an
                // effectively unbounded maximum, idle threads dropped after 60 seconds, and a
                // SynchronousQueue that holds no tasks, so each submit either reuses an idle
                // thread or starts a new one.
                ContextThreadPoolExecutor(
                    0,
                    Int.MAX_VALUE,
                    60L,
                    TimeUnit.SECONDS,
                    SynchronousQueue()
                )
            } else {
                Executors.newCachedThreadPool()
            }
        }

        /**
         * On the JDK branch a null threadFactory makes the pool constructor throw
         * NullPointerException; the delegate branch passes the null through as given.
         */
        @JvmStatic
        fun newCachedExecutorWithFactory(threadFactory: ThreadFactory?): ExecutorService {
            return if (FeatureConfig.isPerformanceActive()) {
                ContextThreadPoolExecutor(
                    0, Int.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    SynchronousQueue(),
                    threadFactory
                )
            } else {
                Executors.newCachedThreadPool(threadFactory)
            }
        }

        /**
         * On the JDK branch a non-positive nThreads is rejected with IllegalArgumentException.
         */
        @JvmStatic
        fun newFixedExecutor(nThreads: Int): ExecutorService {
            return if (FeatureConfig.isPerformanceActive()) {
                // Same shape as Executors.newFixedThreadPool: core and maximum are both nThreads,
                // so the zero keep-alive never trims threads, and the unbounded
                // LinkedBlockingQueue takes the overflow. For example, nThreads = 4 runs at most
                // four tasks at once and queues the fifth.
                ContextThreadPoolExecutor(
                    nThreads, nThreads,
                    0L, TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue()
                )
            } else {
                Executors.newFixedThreadPool(nThreads)
            }
        }

        @JvmStatic
        fun newFixedExecutorWithFactory(nThreads: Int, threadFactory: ThreadFactory?): ExecutorService {
            return if (FeatureConfig.isPerformanceActive()) {
                ContextThreadPoolExecutor(
                    nThreads, nThreads,
                    0L, TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue(),
                    threadFactory
                )
            } else {
                Executors.newFixedThreadPool(nThreads, threadFactory)
            }
        }

        @JvmStatic
        fun newScheduledExecutor(corePoolSize: Int): ScheduledExecutorService {
            return if (FeatureConfig.isPerformanceActive()) {
                // Unlike the pool builders, only the core size is passed; every other setting
                // comes from ContextScheduledExecutor itself.
                ContextScheduledExecutor(corePoolSize)
            } else {
                Executors.newScheduledThreadPool(corePoolSize)
            }
        }

        @JvmStatic
        fun newScheduledExecutorWithFactory(corePoolSize: Int, threadFactory: ThreadFactory?): ScheduledExecutorService {
            return if (FeatureConfig.isPerformanceActive()) {
                ContextScheduledExecutor(corePoolSize, threadFactory)
            } else {
                Executors.newScheduledThreadPool(corePoolSize, threadFactory)
            }
        }

        @JvmStatic
        fun newSingleExecutor(): ExecutorService {
            return if (FeatureConfig.isPerformanceActive()) {
                // This is the fixed shape with one thread, so tasks run one at a time in the order
                // they were queued.
                ContextThreadPoolExecutor(
                    1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue()
                )
            } else {
                Executors.newSingleThreadExecutor()
            }
        }

        @JvmStatic
        fun newSingleExecutorWithFactory(threadFactory: ThreadFactory?): ExecutorService {
            return if (FeatureConfig.isPerformanceActive()) {
                ContextThreadPoolExecutor(
                    1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue(),
                    threadFactory
                )
            } else {
                Executors.newSingleThreadExecutor(threadFactory)
            }
        }

        @JvmStatic
        fun newSingleScheduledExecutor(): ScheduledExecutorService {
            return if (FeatureConfig.isPerformanceActive()) {
                // One core thread, matching newSingleThreadScheduledExecutor on the other branch.
                ContextScheduledExecutor(1)
            } else {
                Executors.newSingleThreadScheduledExecutor()
            }
        }


        @JvmStatic
        fun newSingleScheduledExecutorWithFactory(threadFactory: ThreadFactory?): ScheduledExecutorService {
            return if (FeatureConfig.isPerformanceActive()) {
                ContextScheduledExecutor(1, threadFactory)
            } else {
                Executors.newSingleThreadScheduledExecutor(threadFactory)
            }
        }
    }

}

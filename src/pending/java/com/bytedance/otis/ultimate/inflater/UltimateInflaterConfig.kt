/*
 * Collects inflater settings through a chainable builder and freezes them into an immutable
 * config. Each setter returns the builder, so calls can come in any order before build(). build()
 * resolves the executor: it uses the one supplied, or else one lazily created pool shared by every
 * builder in the process. It wraps that executor in PriorityExecutor only when
 * executorWithPriority set a priority, and it stores the application context instead of the given
 * context.
 */
package com.bytedance.otis.ultimate.inflater

import android.content.Context
import com.bytedance.bpea.transmit.delegate.DelegateThreadPoolExecutor
import sc0.Logger2
import tc0.LifecycleOwnerFactory
import zc0.PriorityExecutor
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max

class UltimateInflaterConfig private constructor(
        val context: Context,
        val priority: Int,
        val executor: Executor,
        val monitor: Logger2?,
        val pendingCacheKeepAliveTime: Long,
        val readyCacheKeepAliveTime: Long,
        val lifecycleOwnerFactories: List<LifecycleOwnerFactory.Factory>,
) {

    class Builder(
            private val context: Context
    ) {

        private var priority = 0

        private var executor: Executor? = null
        private var priorityOverride: Int? = null

        private var monitor: Logger2? = null
        private var pendingCacheKeepAliveTime = 60000L
        private var readyCacheKeepAliveTime = 60000L
        private val lifecycleOwnerFactories = mutableListOf<LifecycleOwnerFactory.Factory>( )

        fun monitor(monitor: Logger2) = apply {
            this.monitor = monitor
        }

        /**
         * TimeUnit.toMillis saturates instead of overflowing, so only a negative input fails this
         * check, which throws IllegalStateException; for example 2 MINUTES is stored as 120000.
         */
        fun pendingCacheKeepAlive(keepAliveTime: Long, timeUnit: TimeUnit) = apply {
            val ms = timeUnit.toMillis(keepAliveTime)
            check(ms >= 0) { "pendingCacheKeepAliveTime < 0." }
            this.pendingCacheKeepAliveTime = ms
        }

        fun readyCacheKeepAlive(keepAliveTime: Long, timeUnit: TimeUnit) = apply {
            val ms = timeUnit.toMillis(keepAliveTime)
            check(ms >= 0) { "readyCacheKeepAliveTime < 0." }
            this.readyCacheKeepAliveTime = ms
        }

        /**
         * A priority outside -20..19, the range of Android thread priorities, throws
         * IllegalArgumentException before anything is stored, so the executor and its priority are
         * set together or not at all.
         */
        fun executorWithPriority(executor: Executor, priority: Int) = apply {
            require(priority in -20..19) {
                "priority must in [-20, 19]"
            }
            this.executor = executor
            this.priorityOverride = priority
        }

        fun build(): UltimateInflaterConfig {
            val executor = obtainExecutor()
            return UltimateInflaterConfig(
                    requireApplicationContext(),
                    priority = priority,
                    executor = executor,
                    monitor = monitor,
                    pendingCacheKeepAliveTime = pendingCacheKeepAliveTime,
                    readyCacheKeepAliveTime = readyCacheKeepAliveTime,
                    lifecycleOwnerFactories = Collections.unmodifiableList(lifecycleOwnerFactories)
            )
        }

        private fun obtainExecutor(): Executor {
            val executor: Executor = executor ?: getDefaultExecutor()
            val threadPriority = priorityOverride
            return if (threadPriority == null) executor else {
                PriorityExecutor(executor, threadPriority)
            }
        }

        private fun requireApplicationContext(): Context {
            // Storing the application context keeps the config from holding the caller's own
            // context; a null application context throws IllegalStateException.
            return context.applicationContext ?: throw IllegalStateException(
                    "Cannot get application context from context : $context"
            )
        }

        companion object {

            /**
             * Held in the companion, so the pool is built at most once, on first use, and then
             * shared by every config that sets no executor.
             */
            private val defaultExecutorLazy = lazy(ThreadPoolSupplier)

            @Suppress("SpellCheckingInspection")
            private object ThreadPoolSupplier : () -> ThreadPoolExecutor {
                override fun invoke(): ThreadPoolExecutor {
                    // Leaves one core free but never drops below one thread: 8 processors give 7
                    // threads, 1 processor gives 1.
                    val maxPoolSize = max(Runtime.getRuntime().availableProcessors() - 1, 1)
                    // With zero core threads and a SynchronousQueue nothing waits in a queue: a
                    // task runs on an idle or new thread up to the maximum, otherwise it goes to
                    // the rejection handler, and idle threads end after 10 seconds.
                    return DelegateThreadPoolExecutor(
                            /*corePoolSize = */0,
                            /*maximumPoolSize = */maxPoolSize,
                            /*keepAliveTime = */10L,
                            /*unit = */TimeUnit.SECONDS,
                            /*workQueue = */SynchronousQueue()
                    ).apply { allowCoreThreadTimeOut(true) }
                }
            }

            @Suppress("NOTHING_TO_INLINE")
            private inline fun getDefaultExecutor(): Executor {
                return defaultExecutorLazy.value
            }
        }
    }
}

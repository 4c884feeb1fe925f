/*
 * Holds settings for view preloading and caching, and they can only be set through the nested
 * Builder. build() picks either the executor the caller set or a lazily created shared pool. It
 * wraps that executor in a PriorityExecutor when a priority was given, then resolves the
 * application context. Keep-alive times are stored in milliseconds and default to 60000 each.
 */
package view.preload

import android.content.Context
import androidx.annotation.StyleRes
import app.cache.api.ActivityOwner
import concurrency.PriorityExecutor
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AppConfig private constructor(
    val applicationContext: Context,
    @StyleRes val applicationThemeId: Int,
    val executor: Executor,
    val monitor: CacheMonitor?,
    val creatingCacheKeepAliveTime: Long,
    val readyCacheKeepAliveTime: Long,
    val lifecycleOwnerFactories: List<ActivityOwner.Interceptor>
) {

    class Builder constructor(
        context: Context
    ) {

        companion object SharedExecutorHolder {
            private val defaultExecutor: Executor by lazy {
                // Leaves one core free but never drops below one thread: 8 cores gives 7 threads,
                // and 1 core gives max(0, 1) = 1.
                val maxThreadCount = Math.max(Runtime.getRuntime().availableProcessors() - 1, 1)
                // With zero core threads and a SynchronousQueue, tasks are handed straight to a
                // thread and never queued. When all threads are busy, the pool's default policy
                // rejects a new task.
                ThreadPoolExecutor(
                    0,
                    maxThreadCount,
                    10L, TimeUnit.SECONDS,
                    SynchronousQueue()
                ).apply {
                    // Idle threads exit after 10 seconds, so the pool holds no threads when
                    // unused.
                    allowCoreThreadTimeOut(true)
                }
            }

            /**
             * Reading defaultExecutor here is what first creates the shared pool, and every
             * Builder afterwards gets that same pool.
             */
            private fun getExecutor(): Executor {
                return defaultExecutor
            }
        }


        private val applicationContext: Context = context
        private var applicationThemeId = 0
        private var executor: Executor? = null
        private var priority: Int? = null
        private var monitor: CacheMonitor? = null
        private var creatingCacheKeepAliveTime = 60000L
        private var readyCacheKeepAliveTime = 60000L

        private val lifecycleOwnerFactories = ArrayList<ActivityOwner.Interceptor>()

        fun build(): AppConfig {
            // priority is set only by setExecutor, so the shared default pool is never wrapped in
            // a PriorityExecutor.
            val executor = executor ?: SharedExecutorHolder.getExecutor()
            var executorWithPriority: Executor = executor
            this.priority?.let {
                executorWithPriority = PriorityExecutor(executor, it)
            }
            // Throws if the context has no application context, so build() fails before any
            // AppConfig exists.
            val applicationContext = resolveApplicationContext()
            return AppConfig(
                applicationContext,
                applicationThemeId,
                executorWithPriority,
                monitor,
                creatingCacheKeepAliveTime,
                readyCacheKeepAliveTime,
                Collections.unmodifiableList(lifecycleOwnerFactories)
            )
        }

        fun setCreatingCacheKeepAliveTime(keepAliveTime: Long, unit: TimeUnit): Builder {
            // Converts to milliseconds before the check, so 2 MINUTES is stored as 120000. Only a
            // negative input can fail.
            val keepAliveTimeMillis = unit.toMillis(keepAliveTime)
            if (keepAliveTimeMillis < 0) {
                throw IllegalStateException("pendingCacheKeepAliveTime < 0.")
            }
            this.creatingCacheKeepAliveTime = keepAliveTimeMillis
            return this
        }

        fun setExecutor(executor: Executor, priority: Int): Builder {
            // Both ends are inclusive: -20 and 19 pass, while 20 throws and leaves the executor
            // and priority unchanged.
            if (priority < -20 || priority > 19) {
                throw IllegalArgumentException("priority must in [-20, 19]")
            }
            this.executor = executor
            this.priority = priority
            return this
        }

        /**
         * A monitor is optional, and the built config carries null when none was set.
         */
        fun setMonitor(monitor: CacheMonitor): Builder {
            this.monitor = monitor
            return this
        }

        fun setReadyCacheKeepAliveTime(keepAliveTime: Long, unit: TimeUnit): Builder {
            // Works like setCreatingCacheKeepAliveTime, except that it fills the ready-cache
            // value.
            val keepAliveTimeMillis = unit.toMillis(keepAliveTime)
            if (keepAliveTimeMillis < 0) {
                throw IllegalStateException("readyCacheKeepAliveTime < 0.")
            }
            this.readyCacheKeepAliveTime = keepAliveTimeMillis
            return this
        }

        /**
         * Converts whatever context the Builder got, such as an Activity, to its application
         * context.
         */
        private fun resolveApplicationContext(): Context {
            return applicationContext.applicationContext
                ?: throw IllegalStateException("Cannot get application context from context : $applicationContext")
        }
    }
}

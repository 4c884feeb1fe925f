package executor3

import executors.ExecutorFactory
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class KeepAliveExecutorStrategy(
    private val keepAliveTimeoutMillis: Long,
    private val threadFactory: ThreadFactory
) : ScheduledExecutorProvider {

    private companion object {
        const val KEEP_ALIVE_THREAD_CORE = 5
    }

    /**
     * Each call passes 5 core threads and the given thread factory to ExecutorFactory. Every
     * ScheduledTaskRunner makes this call once. Idle core threads end after the keep-alive timeout.
     */
    override fun get(): ScheduledExecutorService = ExecutorFactory.newScheduledExecutorWithFactory(KEEP_ALIVE_THREAD_CORE, threadFactory).also { executor ->
        if (executor is ThreadPoolExecutor && keepAliveTimeoutMillis > 0) {
            executor.setKeepAliveTime(keepAliveTimeoutMillis, TimeUnit.MILLISECONDS)
            executor.allowCoreThreadTimeOut(true)
        }
    }
}

/*
 * Builds a fixed-size thread pool over an unbounded queue and wraps it as a TaskExecutor.
 */
package app.executor

import com.bytedance.bpea.transmit.delegate.DelegateThreadPoolExecutor
import tasks.TaskExecutor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

object ExecutorFactory {
    fun createExecutor(coreSize: Int, keepAliveTime: Long): TaskExecutor {
        val executor = DelegateThreadPoolExecutor(
            coreSize,
            coreSize,
            keepAliveTime,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue()
        ).apply {
            // A keep-alive of 0 would make allowCoreThreadTimeOut(true) throw, so idle core
            // threads time out only when the keep-alive is positive.
            allowCoreThreadTimeOut(keepAliveTime > 0)
        }
        return ExecutorAdapter(executor)
    }
}

/*
 * Offers two shared executors, one single-threaded for ordered work and one pool for other tasks,
 * and submits tasks to them.
 */
package app.concurrent

import com.bytedance.bpea.transmit.delegate.DelegateThreadPoolExecutor
import executors.ExecutorFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object SafeExecutor {

    private val sequenceExecutor = ExecutorFactory.newSingleExecutor()
    /**
     * With an unbounded queue the pool never grows past 10 threads, and core timeout lets idle
     * threads exit after 3 s.
     */
    private val blockedExecutor: ThreadPoolExecutor = DelegateThreadPoolExecutor(
        10, 10,
        3L, TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>()
    ).apply {
        allowCoreThreadTimeOut(true)
    }

    fun executorFor(type: ExecutionMode): ExecutorService {
        return when (type) {
            ExecutionMode.Sequence -> sequenceExecutor
            ExecutionMode.Blocked -> blockedExecutor
        }
    }

    fun runTask(
        type: ExecutionMode,
        ignoreException: Boolean = true,
        task: Runnable,
    ) {
        // Only submission failures are caught here; exceptions thrown by the task stay in the
        // discarded Future.
        runCatching {
            executorFor(type).submit(task)
        }.onFailure {
            if (!ignoreException) {
                throw it
            }
        }
    }
}

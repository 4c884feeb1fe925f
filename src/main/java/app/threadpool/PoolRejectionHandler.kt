/*
 * Runs each non-null task that a ThreadPoolExecutor rejects on the SonicExecutors safeguard
 * executor instead of dropping it.
 */
package app.threadpool

import executor.SonicExecutors
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

class PoolRejectionHandler(private val poolName: String) : RejectedExecutionHandler {
    companion object {}

    /**
     * The pool calls this when it cannot accept a task, so the task is rerouted rather than lost.
     */
    override fun rejectedExecution(r: Runnable?, executor: ThreadPoolExecutor?) {
        if (r != null) {
            SonicExecutors.getSafeguardExecutor().execute(r)
        }
        if (executor != null) {
            SonicExecutors.getBackgroundExecutor().submit(Runnable {
            })
        }
    }
}

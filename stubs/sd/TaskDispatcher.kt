// Stand-in for the push SDK's task dispatcher: runs each task on one background thread, in order.
package sd

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object TaskDispatcher {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "push-task").apply { isDaemon = true }
    }

    @JvmStatic
    fun dispatch(task: Runnable) {
        executor.execute(task)
    }
}

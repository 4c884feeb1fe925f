package app.executor

import tasks.TaskExecutor
import java.util.concurrent.ExecutorService

class ExecutorAdapter(private val executor: ExecutorService) : TaskExecutor {
    // A null command is accepted and simply does nothing when run
    override fun execute(command: Runnable?) {
        // The null check runs on the pool thread, so a null command still takes a task slot.
        executor.execute { command?.run() }
    }
}

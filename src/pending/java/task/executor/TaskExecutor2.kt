/*
 * Runs each command by scheduling it on a single task runner, which is taken from the shared
 * scheduler when the executor is constructed.
 */
package task.executor

import executor3.Dispatcher
import executor3.SchedulerProvider

class TaskExecutor2 : TaskExecutor {
    private val dispatcher: Dispatcher.TaskRunner =
        SchedulerProvider.getScheduler().newTaskRunner()

    override fun execute(command: Runnable) {
        dispatcher.schedule {
            command.run()
        }
    }

    companion object
}

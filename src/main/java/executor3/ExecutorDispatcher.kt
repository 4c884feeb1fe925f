/*
 * Schedules tasks on executors from a ScheduledExecutorProvider. Each runner asks the provider for
 * its executor once, at creation. Every task is wrapped so its exceptions are printed instead of
 * thrown.
 */
package executor3

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class ExecutorDispatcher(
    private val executorStrategy: ScheduledExecutorProvider
) : Dispatcher {

    override fun newTaskRunner(): Dispatcher.TaskRunner {
        return ScheduledTaskRunner(executorStrategy)
    }

    internal class ScheduledTaskRunner(private val executorStrategy: ScheduledExecutorProvider) : Dispatcher.TaskRunner {
        /**
         * Fetched once per runner, so with KeepAliveExecutorStrategy each runner owns a separate
         * pool.
         */
        @Volatile private var executor = executorStrategy.get()
        private val lock = Any()

        override fun schedule(delayMillis: Long, task: () -> Unit) {
            if (null == executor) return
            synchronized(lock) {
                // The delay is in milliseconds, and the returned future is discarded, so a task
                // cannot be cancelled through this runner.
                executor?.schedule(
                    TaskWrapper.wrapTask(task), delayMillis, TimeUnit.MILLISECONDS
                )
            }
        }

        private companion object TaskWrapper {
            private fun wrapTask(task: () -> Unit): Runnable {
                val runnable = createRunnable(task)

                return runnable
            }

            private fun createRunnable(task: () -> Unit): Runnable = SafeTaskRunnable(task)

            private class SafeTaskRunnable(private val task: () -> Unit) : Runnable {
                override fun run() {
                    // Failures are printed and swallowed, so a failing task does not surface
                    // through the executor.
                    runCatching { task.invoke() }
                        .onFailure { it.printStackTrace() }
                }
            }
        }
    }
}

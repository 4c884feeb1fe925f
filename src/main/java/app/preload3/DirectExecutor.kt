/*
 * Executor that runs each task at once on the calling thread, with no queuing.
 */
package app.preload3

import java.util.concurrent.Executor

private object DirectExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}

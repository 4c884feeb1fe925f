package concurrency

import android.os.Process
import java.util.concurrent.Executor

/**
 * Runs each task on [executor] at thread priority [priority] (-20 highest .. 19 lowest), and puts
 * the thread's own priority back afterwards.
 */
class PriorityExecutor(private val executor: Executor, private val priority: Int) : Executor {
    override fun execute(command: Runnable) {
        executor.execute {
            val tid = Process.myTid()
            val before = Process.getThreadPriority(tid)
            runCatching { Process.setThreadPriority(tid, priority) }
            try {
                command.run()
            } finally {
                runCatching { Process.setThreadPriority(tid, before) }
            }
        }
    }
}

/*
 * Dispatchers hand out task runners that schedule tasks after an optional delay.
 */
package executor3

interface Dispatcher {

    fun newTaskRunner(): TaskRunner

    interface TaskRunner {
        fun schedule(delayMillis: Long = 0, task: () -> Unit)
    }
}

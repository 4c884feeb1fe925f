/*
 * Adapts a Kotlin lambda to Runnable without catching its exceptions.
 */
package executor3

class InvokeRunnable(private val task: () -> Unit) : Runnable {
    override fun run() {
        task.invoke()
    }
}

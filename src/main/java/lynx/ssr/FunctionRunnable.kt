/*
 * Wraps a Kotlin lambda as a Runnable, calling it on each run.
 */
package lynx.ssr

internal class FunctionRunnable(private val function: () -> Unit) : Runnable {
    override fun run() {
        function()
    }
}

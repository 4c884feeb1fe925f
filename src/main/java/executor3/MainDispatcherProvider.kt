/*
 * Supplies a dispatcher whose runners post tasks to the main looper.
 */
package executor3

object MainDispatcherProvider {

    fun createMainDispatcher(): Dispatcher = MainThreadDispatcher()
}

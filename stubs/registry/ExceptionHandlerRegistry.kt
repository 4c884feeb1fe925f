// Stand-in for the Godzilla stability SDK's handler registry: on the first registration it installs a default uncaught-exception handler that offers each throwable to the registered handlers before the previous default handler.
package registry

import handler.ExceptionHandler
import java.util.concurrent.CopyOnWriteArrayList

object ExceptionHandlerRegistry {
    private val handlers = CopyOnWriteArrayList<ExceptionHandler>()
    private var installed = false

    @JvmStatic
    @Synchronized
    fun register(handler: ExceptionHandler) {
        if (!handler.registerCondition() || handlers.contains(handler)) return
        handlers.add(handler)
        if (!installed) {
            installed = true
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                if (!claim(thread, throwable)) {
                    previous?.uncaughtException(thread, throwable)
                }
            }
        }
    }

    /** Offers [throwable] to the handlers in registration order; true once one claims it. */
    @JvmStatic
    fun claim(thread: Thread?, throwable: Throwable?): Boolean =
        handlers.any { runCatching { it.handleException(thread, throwable) }.getOrDefault(false) }
}

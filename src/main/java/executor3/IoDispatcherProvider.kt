/*
 * Creates the IO dispatcher: five-core pools of daemon "IO"-prefixed threads, whose idle threads
 * end after one minute.
 */
package executor3

import java.util.concurrent.TimeUnit

object IoDispatcherProvider {
    fun createIoDispatcher(): Dispatcher = ExecutorDispatcher(
        KeepAliveExecutorStrategy(
            keepAliveTimeoutMillis = TimeUnit.MINUTES.toMillis(1),
            threadFactory = NamedThreadFactory("IO")
        )
    )
}

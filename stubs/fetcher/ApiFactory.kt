// Stand-in for the in-house image fetcher's client factory: getClient() is the executor that a fetch's cancellation runs on.
package fetcher

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ApiFactory {
    private val executor: Executor by lazy {
        Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "image-fetch-cancel").apply { isDaemon = true }
        }
    }

    @JvmStatic
    fun getClient(): Executor = executor
}

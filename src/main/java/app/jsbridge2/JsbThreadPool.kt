/*
 * Runs bridge work on a fixed-size pool that is created on the first execute call and then reused
 * by every later call.
 */
package app.jsbridge2

import android.os.Handler
import android.os.Looper
import app.compat.CompatHelper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import executors.ExecutorFactory
import java.util.concurrent.ExecutorService

object JsbThreadPool {
    private val mainHandler: Handler by lazy { BPEATransmitHandler(Looper.getMainLooper()) }

    private var executor: ExecutorService? = null

    private fun createExecutor(): ExecutorService {
        // Half of the available cores, at least one thread
        val core = (Runtime.getRuntime().availableProcessors() / 2).takeIf { it != 0 } ?: 1
        CompatHelper.logPlain("ThreadPool", "jsb thread pool size: $core")
        return ExecutorFactory.newFixedExecutor(core)
    }

    /**
     * The lock stops two threads that both see null from each creating a pool.
     */
    @Synchronized
    private fun ensureExecutor() {
        if (executor == null) {
            executor = createExecutor()
        }
    }

    fun execute(runnable: Runnable) {
        ensureExecutor()
        executor!!.submit(runnable)
    }
}

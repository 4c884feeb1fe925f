package common

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The rule engine's background worker: its reports run here, one after another, off the calling
 * thread. [init] starts it once; [submit] starts it too if nothing has.
 */
object CacheItem {
    @Volatile
    private var executor: ExecutorService? = null

    @JvmStatic
    fun init() {
        if (executor == null) {
            synchronized(this) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor { task ->
                        Thread(task, "rule-engine-worker").apply { isDaemon = true }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun submit(task: () -> Unit) {
        init()
        executor!!.execute(task)
    }
}

package logging3

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Where the fetch chain runs its work: [execute] off the caller's thread on the fetch workers,
 * [executeLowPriority] on a low-priority worker (preloads), [executeOnMain] on the main thread.
 */
object MainThreadExecutor {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private fun factory(name: String, priority: Int) = object : ThreadFactory {
        private val count = AtomicInteger()
        override fun newThread(r: Runnable) = Thread(r, "$name-${count.incrementAndGet()}").apply {
            isDaemon = true
            this.priority = priority
        }
    }

    private val workers = Executors.newCachedThreadPool(factory("forest-chain", Thread.NORM_PRIORITY))
    private val lowPriority = Executors.newSingleThreadExecutor(factory("forest-preload", Thread.MIN_PRIORITY))

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    fun execute(task: Runnable) = workers.execute(task)

    fun execute(task: () -> Unit) = workers.execute(task)

    fun executeLowPriority(task: Runnable) = lowPriority.execute(task)

    /** Runs [task] at once when called on the main thread, else posts it there. */
    fun executeOnMain(task: () -> Unit) {
        if (isMainThread()) task() else mainHandler.post(task)
    }
}

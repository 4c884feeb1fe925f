/*
 * Routes Runnables to three places: the main looper, a single background HandlerThread started
 * lazily, and a bounded thread pool. Each entry point first wraps the task with wrapRunnable, so
 * anything it throws is reported through ExceptionReporter instead of reaching the looper or the
 * pool thread. runOnWorker and runOnMainThread run the task inline when the caller is already on
 * the target thread. The delayed variants always queue.
 */
package thread.dispatch

import android.os.HandlerThread
import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.bpea.transmit.delegate.BoundedThreadPoolExecutor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter

internal object ThreadDispatch {

    private val mainHandler = BPEATransmitHandler(Looper.getMainLooper())

    /**
     * The thread is created and started on first access, and isWorkerThread also counts as an
     * access.
     */
    private val workerHandler by lazy {
        (HandlerThread("HybridMonitorThread").apply { start() }).run {
            BPEATransmitHandler(this.looper)
        }
    }

    /**
     * It keeps 4 core threads and allows up to 8. Extra threads end after 15 idle seconds, and
     * DiscardPolicy silently drops tasks that are rejected.
     */
    private val executor by lazy {
        BoundedThreadPoolExecutor(
            4,
            8,
            15L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            ThreadPoolExecutor.DiscardPolicy()
        )
    }

    @JvmStatic
    fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    @JvmStatic
    fun isWorkerThread(): Boolean {
        return Looper.myLooper() == workerHandler.looper
    }

    @JvmStatic
    fun executeAsync(runnable: Runnable) {
        executor.execute(wrapRunnable(runnable))
    }

    @JvmStatic
    fun runOnWorker(runnable: Runnable): Runnable {
        val runnable2 = wrapRunnable(runnable)
        // On the worker thread the task runs before this method returns, not after tasks that are
        // already queued.
        if (isWorkerThread()) {
            runnable2.run()
        } else {
            workerHandler.post(runnable2)
        }
        // The returned wrapper is the object actually posted, so it is the one to pass when
        // removing the callback.
        return runnable2
    }

    @JvmStatic
    fun postOnWorkerDelayed(delayMs: Long, runnable: Runnable): Runnable {
        val runnable2 = wrapRunnable(runnable)
        // The task is queued even when the caller is on the worker thread, unlike runOnWorker.
        workerHandler.postDelayed(runnable2, delayMs)
        return runnable2
    }

    @JvmStatic
    fun runOnMainThread(runnable: Runnable): Runnable {
        val runnable2 = wrapRunnable(runnable)
        if (isMainThread()) {
            runnable2.run()
        } else {
            mainHandler.post(runnable2)
        }
        return runnable2
    }

    @JvmStatic
    fun postOnMainDelayed(delayMs: Long, runnable: Runnable): Boolean {
        val runnable2 = wrapRunnable(runnable)
        // Only the posting result is returned. The wrapper itself is not returned, so callers
        // cannot later cancel this post with it.
        return mainHandler.postDelayed(runnable2, delayMs)
    }

    // Reports anything the task throws instead of letting it propagate.
    @JvmStatic
    fun wrapRunnable(runnable: Runnable): Runnable {
        return object : Runnable {
            override fun run() {
                try {
                    runnable.run()
                } catch (throwable: Throwable) {
                    ExceptionReporter.report(throwable)
                }
            }
        }
    }
}

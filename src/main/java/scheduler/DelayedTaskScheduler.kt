package scheduler

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.Executor

/**
 * The privacy pipeline's background thread: its handler runs posted and delayed work in order, and
 * [schedule] runs a task once after a delay, or again every delay when it repeats, until cancelled.
 */
object DelayedTaskScheduler {

    private val thread: HandlerThread by lazy {
        HandlerThread("pns-delayed-task").apply { start() }
    }

    private val looperHandler: Handler by lazy { Handler(thread.looper) }

    private val postExecutor = Executor { looperHandler.post(it) }

    @JvmStatic
    fun getInstance(): DelayedTaskScheduler = this

    /** Handles what a task on the scheduler's thread throws. */
    fun setUncaughtExceptionHandler(exceptionHandler: Thread.UncaughtExceptionHandler) {
        thread.uncaughtExceptionHandler = exceptionHandler
    }

    @JvmStatic
    fun getHandler(): Handler = looperHandler

    @JvmStatic
    fun getExecutor(): Executor = postExecutor

    @JvmStatic
    @JvmOverloads
    fun schedule(task: () -> Unit, delayMillis: Long, repeat: Boolean = false): ScheduledTask {
        val scheduled = ScheduledTask(task, delayMillis, repeat)
        looperHandler.postDelayed(scheduled, delayMillis)
        return scheduled
    }

    /** A task [schedule] handed to the thread; [cancel] removes it and stops its repeats. */
    class ScheduledTask internal constructor(
        private val task: () -> Unit,
        private val delayMillis: Long,
        private val repeat: Boolean,
    ) : Runnable {
        @Volatile
        private var cancelled = false

        override fun run() {
            if (cancelled) return
            task()
            if (repeat && !cancelled) looperHandler.postDelayed(this, delayMillis)
        }

        fun cancel() {
            cancelled = true
            looperHandler.removeCallbacks(this)
        }
    }
}

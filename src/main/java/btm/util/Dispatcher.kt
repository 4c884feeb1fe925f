package btm.util

import app.logging.MainHandler
import com.bytedance.android.btm.api.BtmSDK

/** Runs BTM bookkeeping (reports, logs) on the BTM worker, off the caller's thread. */
object Dispatcher {
    /** [needAsyncLog]: the task writes logs, which the worker keeps in order with the others. */
    fun submit(task: Runnable, needAsyncLog: Boolean = false) {
        BtmSDK.getThreadExecutor().post(task, true)
    }

    /** The CPU-bound checks and sends the BTM and BCM parts queue; they share the one worker. */
    fun submitCPUTask(task: Runnable) = submit(task)

    fun submitCPUTask(task: Runnable, needAsyncLog: Boolean) = submit(task, needAsyncLog)

    /** Disk and report work, on the same worker so it stays in order with the rest. */
    fun submitIOTask(task: Runnable) = submit(task)

    /** Runs [task] on the BTM worker once [delayMs] has passed (the delayed checks and reports). */
    fun postDelayed(task: Runnable, delayMs: Long) {
        MainHandler.getHandler().postDelayed({ submit(task) }, delayMs)
    }
}

package btm.util

import com.bytedance.android.btm.api.BtmSDK

/** Runs BTM bookkeeping (reports, logs) on the BTM worker, off the caller's thread. */
object Dispatcher {
    /** [needAsyncLog]: the task writes logs, which the worker keeps in order with the others. */
    fun submit(task: Runnable, needAsyncLog: Boolean = false) {
        BtmSDK.getThreadExecutor().post(task, true)
    }
}

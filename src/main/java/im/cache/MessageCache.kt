package im.cache

import im.client.ClientContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import task.ResultCallback
import task.ResultSupplier

/**
 * The client's runner for message work (saving and reporting a pulled page): a submitted supplier
 * runs on a background thread and its result goes to the callback on the main thread. The client
 * resets it at login and logout, which drops the work not done yet.
 */
class MessageCache(private val clientContext: ClientContext) {

    @Volatile
    private var job = SupervisorJob()

    /**
     * A supplier that throws is logged, and its callback is not called.
     */
    fun <T> submit(supplier: ResultSupplier<T>, callback: ResultCallback<T>?) {
        CoroutineScope(job + Dispatchers.IO).launch {
            val result = try {
                supplier.get()
            } catch (e: Exception) {
                clientContext.taskQueue.error(TAG, e)
                return@launch
            }
            if (callback != null) {
                withContext(Dispatchers.Main) { callback.onResult(result) }
            }
        }
    }

    fun reset() {
        job.cancel()
        job = SupervisorJob()
    }

    private companion object {
        const val TAG = "MessageCache"
    }
}

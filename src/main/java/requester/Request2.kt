/*
 * Collects results for one set of keys as they arrive through onSuccess, onFailure and
 * onSuccessAll, and finishes once the number of reports equals the key count. state moves once,
 * from 0 to 1 (completed) or to 2 (cancelled), so the continuation is resumed and finishCallback
 * is launched on the manager's ioThreadPool at most once. Equality and hash use a per-instance id,
 * so two requests with equal keys stay distinct.
 */
package requester

import taskpool.RequestManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

class Request2<K : Any, V : Any>(
    private val keys: Set<K>,
    private val manager: RequestManager<K, V>,
    private val continuation: CancellableContinuation<Response<K, V>>? = null,
    private val finishCallback: ((Request2<K, V>, Response<K, V>) -> Unit)? = null,
) {
    companion object {
        private val idCounter = AtomicInteger(0)
    }

    private val id = idCounter.getAndIncrement()

    private val successMap = HashMap<K, V>()
    private val failedKeys = HashSet<K>()

    private var code = 0
    @Volatile
    private var completedCount = 0

    private var rdErrorMsg = ""
    private var useErrorMsg = ""

    private val state = AtomicInteger(0)

    private fun computeStatus(): Status2 {
        return when {
            successMap.size == keys.size -> Status2.SUCCESS
            successMap.isNotEmpty() -> Status2.PART_SUCCESS
            else -> Status2.FAIL
        }
    }


    private fun isAllDone() = completedCount == keys.size
    private fun tryComplete() {
        if (state.compareAndSet(0, 1)) {
            val response = Response(computeStatus(), successMap, code, rdErrorMsg, useErrorMsg)
            continuation?.resume(response)
            CoroutineScope(manager.ioThreadPool)
                .launch {
                    finishCallback?.invoke(this@Request2, response)
                }

        }
    }

    fun cancel() {
        // Cancelling wins only while state is 0. It resumes with CANCEL and an empty map, and asks
        // the manager to drop this request.
        if (state.compareAndSet(0, 2)) {
            val response = Response(
                Status2.CANCEL,
                successMap = mapOf<K, V>()
            )
            continuation?.resume(response)
            manager.cancelByRequest(this)
            CoroutineScope(manager.ioThreadPool)
                .launch {
                    finishCallback?.invoke(this@Request2, response)
                }
        }
    }

    @Synchronized
    fun onFailure(key: K, code: Int, rdErrorMsg: String, useErrorMsg: String) {
        this.code = code
        this.rdErrorMsg = rdErrorMsg
        this.useErrorMsg = useErrorMsg
        failedKeys.add(key)
        // This counts reports, not distinct keys: a key reported twice moves the count twice, and
        // the failure details kept are those of the latest failure.
        completedCount++
        if (isAllDone()) {
            tryComplete()
        }
    }

    @Synchronized
    fun onSuccess(key: K, value: V) {
        completedCount++
        successMap[key] = value
        if (isAllDone()) {
            tryComplete()
        }
    }

    @Synchronized
    fun onSuccessAll(map: Map<K, V>): Boolean {
        // With keys {a, b}, a map holding both raises the count by 2, completes the request and
        // returns true; a map holding only a returns false.
        completedCount += map.size
        successMap.putAll(map)
        if (isAllDone()) {
            tryComplete()
            return true
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        return if (other == null) {
            false
        } else if (this === other) {
            true
        } else {
            if (other is Request2<*, *>) {
                id == other.id
            } else {
                false
            }
        }
    }

    fun getKeys() = keys

    override fun hashCode(): Int {
        return id
    }

    /**
     * True once all keys have reported, even if completion is not yet claimed, or once state has
     * left 0.
     */
    fun isFinished() = isAllDone() || state.get() != 0

}

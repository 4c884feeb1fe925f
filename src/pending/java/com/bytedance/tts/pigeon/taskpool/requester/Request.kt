/*
 * Tracks one request for a fixed set of keys, counting each value or failure reported per key
 * until the count equals the key count, then delivers one TooltipBundle. Delivery resumes the
 * optional continuation on the reporting thread and runs the optional callback in a new coroutine
 * on the manager's ioThreadPool. Completion and cancel race on the shared atomic state, so
 * whichever claims it first delivers and the other call does nothing.
 */
package com.bytedance.tts.pigeon.taskpool.requester

import com.bytedance.tts.pigeon.taskpool.RequestManager
import requestresult.ResultStatus
import requestresult.TooltipBundle
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class Request<K : Any, V>(
    val keys: Set<K>,
    private val manager: RequestManager<K, V>,
    private val continuation: CancellableContinuation<TooltipBundle<K, V>>? = null,
    private val callback: ((Request<K, V>, TooltipBundle<K, V>) -> Unit)? = null
) {
    companion object {
        /**
         * Shared by every Request of any type arguments, so each instance gets a distinct id for
         * equals and hashCode.
         */
        private val nextRequestId = AtomicInteger(0)

        private const val STATE_RUNNING = 0
        private const val STATE_SUCCESS = 1
        private const val STATE_CANCELED = 2
    }

    private val requestId = nextRequestId.getAndIncrement()
    private var errorCode: Int = 0
    private val results: MutableMap<K, V> = HashMap()
    private val reportedKeys = HashSet<K>()

    private var rdErrorMessage = ""
    private var useErrorMessage = ""

    @Volatile
    private var receivedCount: Int = 0

    // Moves away from STATE_RUNNING only once, so the request finishes or cancels a single time.
    private val state = AtomicInteger(STATE_RUNNING)

    /**
     * Derived from values received, not reports: with 3 keys, 3 values gives SUCCESS, 1 gives
     * PART_SUCCESS, 0 gives FAIL.
     */
    private val statusSuccess: ResultStatus
        get() = when {
            results.size == keys.size -> ResultStatus.SUCCESS
            results.isNotEmpty() -> ResultStatus.PART_SUCCESS
            else -> ResultStatus.FAIL
        }

    /**
     * Failures count as reports too, so 2 values plus 1 failure completes a 3-key request.
     */
    private val allReceived: Boolean
        get() = receivedCount == keys.size

    private fun tryComplete() {
        if (state.compareAndSet(STATE_RUNNING, STATE_SUCCESS)) {
            val bundle = TooltipBundle(
                status = statusSuccess,
                success = results,
                errorCode = errorCode,
                rdErrorMessage = rdErrorMessage,
                useErrorMessage = useErrorMessage
            )
            // The continuation is resumed before the callback is launched, so a suspended caller
            // can continue before the callback runs.
            continuation?.resume(bundle)
            CoroutineScope(manager.ioThreadPool).launch {
                callback?.invoke(this@Request, bundle)
            }
        }
    }

    fun cancel() {
        if (state.compareAndSet(STATE_RUNNING, STATE_CANCELED)) {
            val bundle = TooltipBundle<K, V>(
                status = ResultStatus.CANCEL,
                success = emptyMap()
            )
            continuation?.resume(bundle)
            // The manager is told only when this call wins the state change, not after normal
            // completion.
            manager.cancelByRequest(this)
            CoroutineScope(manager.ioThreadPool).launch {
                callback?.invoke(this@Request, bundle)
            }
        }
    }

    fun onFailure(key: K, errorCode: Int, rdErrorMsg: String, useErrorMsg: String) {
        // Each failure overwrites the previous error fields, so the bundle carries only the latest
        // failure's code and messages.
        this.errorCode = errorCode
        this.rdErrorMessage = rdErrorMsg
        this.useErrorMessage = useErrorMsg
        reportedKeys.add(key)
        ++receivedCount
        if (allReceived) {
            tryComplete()
        }
    }

    fun putResult(key: K, value: V) {
        ++receivedCount
        results[key] = value
        if (allReceived) {
            tryComplete()
        }
    }

    /**
     * Returns true only when this batch brings the count to the key count; with 4 keys, 1 already
     * received and a map of 3, the count reaches 4 and it completes.
     */
    fun putAllResults(map: Map<K, V>): Boolean {
        receivedCount += map.size
        results.putAll(map)
        if (allReceived) {
            tryComplete()
            return true
        }
        return false
    }

    /**
     * Identity rests on requestId alone, so two requests for the same keys never compare equal.
     */
    override fun equals(other: Any?): Boolean {
        other ?: return false
        if (this === other) {
            return true
        }
        if (other !is Request<*, *>) {
            return false
        }
        return requestId == other.requestId
    }

    override fun hashCode(): Int {
        return requestId
    }

    /**
     * Also true once the request is canceled or completed, even if not every key was reported.
     */
    fun isDone(): Boolean {
        return allReceived || state.get() != STATE_RUNNING
    }
}

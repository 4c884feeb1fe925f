/*
 * Waits up to debounce milliseconds before a RequestManager sends its queue, checking in steps of
 * checkStep and stopping early when the waiting list is empty, reaches maxWaitingSize, or stops
 * growing between steps. The size checks stop the wait early only while the network is available;
 * otherwise the wait runs until debounce has passed. onNewRequestArrive2 cancels the step being
 * waited on, which makes the loop check again at once. The single debounceJob field links the two
 * calls.
 */
package app.debounce

import android.os.SystemClock
import app.compat.CompatHelper
import app.util7.NetworkUtils
import gec.pigeon.GecPigeonHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import taskpool.RequestManager

class SmartDebouncePolicy<K : Any, V : Any>(
    private val debounce: Long = 0,
    private var checkStep: Long = 100,
    private val maxWaitingSize: Int = Int.MAX_VALUE,
) : DebouncePolicy<K, V> {

    init {
        if (debounce > 0) {
            // Keeps a step from being longer than the whole wait, e.g. debounce 50 and checkStep
            // 100 give 50; a step of zero or less is replaced by debounce.
            checkStep = checkStep.coerceAtMost(debounce)
            if (checkStep <= 0) {
                CompatHelper.logDebug("SmartDebouncePolicy", "checkStep = $checkStep <= 0")
                checkStep = debounce
            }
        }
    }

    override suspend fun onNewRequestArrive2() {
        CompatHelper.logPlain("SmartDebouncePolicy", "onNewRequestArrive()")
        debounceJob?.cancel()
        debounceJob = null
    }

    private var debounceJob: Job? = null

    override suspend fun debounce(requestManager: RequestManager<K, V>) {
        try {
            // A debounce of zero or less means no wait at all.
            if (debounce <= 0) return
            val start = SystemClock.elapsedRealtime()
            var remaining: Long
            var waitingQueueSize = 0
            while (true) {
                // 经过debounce时长后,直接返回
                remaining = debounce - (SystemClock.elapsedRealtime() - start)
                if (remaining <= 0) return
                if (requestManager.waitingList.isEmpty()) {
                    CompatHelper.logPlain(requestManager.tag, "SmartDebouncePolicy waitingList is empty")
                    return
                }
                val size = requestManager.waitingList.size()
                if (size >= maxWaitingSize) {
                    if (NetworkUtils.isNetworkAvailable(
                            GecPigeonHolder.gecPigeon.pigeonDepend.getApplicationContext()
                        )
                    ) {
                        CompatHelper.logPlain(requestManager.tag, "SmartDebouncePolicy over max")
                        return
                    }
                }
                // waitingQueueSize starts at 0 and the list is not empty here, so this check can
                // only stop the wait from the second step on. Example with debounce 300 and step
                // 100: sizes 2 then 3 then 3 end the wait at about 200 ms.
                if (waitingQueueSize == size) {
                    if (NetworkUtils.isNetworkAvailable(
                            GecPigeonHolder.gecPigeon.pigeonDepend.getApplicationContext()
                        )
                    ) {
                        CompatHelper.logPlain(requestManager.tag, "SmartDebouncePolicy no more requests, size = $size")
                        return
                    }
                }
                val scope = CoroutineScope(currentCoroutineContext())
                // 等待一个检查步长,或直到该任务被取消
                suspendCancellableCoroutine<Unit> { cont ->
                    val stepJob = scope.launch {
                        delay(remaining.coerceAtMost(checkStep))
                    }
                    stepJob.invokeOnCompletion { cont.resume(Unit, null) }
                    debounceJob = stepJob
                }
                waitingQueueSize = size
            }
        } finally {
            // Cleared on every exit, so a later onNewRequestArrive2 has no finished job to cancel.
            debounceJob = null
        }
    }

    companion object
}

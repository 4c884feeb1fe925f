/*
 * Polls the pending creator account. Every two seconds it launches a PendingAccountResultCoroutine
 * in the view model scope. These coroutines share a stop flag, which a result coroutine sets once
 * the creator is no longer pending.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.ies.powerlist.coroutine.PowerListDispatchers as DispatcherProvider
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PendingAccountPollCoroutine(
    private val model: NewOfficialAccountViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val shouldStop = AtomicReference<Boolean?>(false)
        val delayMs = 2000L
        val maxRetries = 30L
        var count = 0L
        // Requests again every delayMs until the creator is no longer pending, at most maxRetries + 1 times.
        while (shouldStop.get() != true) {
            // Each request is launched rather than awaited, so responses can overlap. A flag set
            // during the delay is only seen at the next loop check.
            model.viewModelScope.launch(
                DispatcherProvider.dispatcher(),
                block = PendingAccountResultCoroutine(model, shouldStop)
            )
            delay(delayMs)
            // count is tested at 0 through 30, so the loop makes at most 31 launches, about 62
            // seconds.
            if (count++ == maxRetries) break
        }
    }
}

/*
 * Polls the link status every 2000 ms and launches each request on the main dispatcher without
 * waiting for it; a request that finds a non-pending creator sets the shared flag, which ends the
 * loop.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm

import executor.ExecutorDispatchers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PollPendingStatusCoroutine(private val model: NewOfficialAccountViewModel) {
    suspend fun execute() {
        val isSuccess = Ref.BooleanRef()
        val count = 30
        val t: Long = 2000
        var k: Long = 0
        while (!isSuccess.element) {
            model.viewModelScope.launch(ExecutorDispatchers.getMainDispatcher()) {
                PollPendingStatusRequestCoroutine(model, isSuccess).execute()
            }
            delay(t)
            // k runs from 0 to 30, so at most 31 requests go out over about 62 seconds.
            if (k == count.toLong()) {
                break
            }
            k++
        }
    }
}

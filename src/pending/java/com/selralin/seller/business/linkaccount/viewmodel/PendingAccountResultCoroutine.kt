/*
 * Makes one pending-account request and maps the response to a retry state. When the creator is no
 * longer pending, it also sets the shared flag that ends the polling loop.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import logging.Logger2 as Logger
import com.bytedance.janus.mobile.BaseResponse
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import seller.GetShopCreatorData
import seller.data.CreatorStatus

internal class PendingAccountResultCoroutine(
    private val model: NewOfficialAccountViewModel,
    private val flag: AtomicReference<Boolean?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response: BaseResponse<GetShopCreatorData?> = model.store.service().fetchPendingAccount()
            val data = response.data
            when {
                // Creators are inspected only when the code is zero and data is non-null.
                // Otherwise the code decides between the response-failure state and the no-data
                // state.
                response.code == 0 && data != null -> {
                    val creators = data.creators
                    // succeeded is true while the first creator is still USER_PENDING. An empty
                    // creator list counts as not pending, so it yields RetrySuccessState and stops
                    // polling.
                    val succeeded = creators.isNotEmpty() && creators[0].status == CreatorStatus.USER_PENDING
                    val nextState = if (succeeded) RetryPendingState(response) else RetrySuccessState(response)
                    model.setState(nextState)
                    if (!succeeded) {
                        // Only this path sets the flag. Failures and exceptions leave it unset, so
                        // polling goes on until the retry limit.
                        flag.set(true)
                    }
                }
                response.code != 0 -> model.setState(RetryResponseFailState(response))
                else -> model.setState(RetryNoDataFailState)
            }
        } catch (e: Exception) {
            // Exceptions are logged and mapped to RetryExceptionFailState, and the flag stays
            // unchanged.
            Logger.log(
                "OfficialAccountViewModel",
                "exception $e"
            )
            model.setState(RetryExceptionFailState)
        }
    }
}

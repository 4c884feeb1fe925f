/*
 * Suspends the caller until a PhoneChangeEvent arrives. It launches an
 * AccountInfoOperator.AwaitEditPhoneEventCoroutine on the main dispatcher, built with the
 * continuation, and invokes it.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import events.PhoneChangeEvent
import executor.ExecutorDispatchers

suspend fun CoroutineScope.awaitPhoneChangeEvent() = suspendCancellableCoroutine<PhoneChangeEvent> {
    launch(ExecutorDispatchers.mainDispatcher) {
        with(AccountInfoActivity.AccountInfoOperator.AwaitEditPhoneEventCoroutine(it)) { invoke() }
    }
}

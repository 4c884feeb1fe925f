/*
 * Launches a child of the receiver scope that observes PhoneBindEvent without sticky delivery.
 * ResumeOnEventCallback resumes the continuation with the first event and then cancels the
 * receiver scope.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import accountevent.AddPhoneResultEvent as PhoneBindEvent

suspend fun CoroutineScope.phoneAddEventLauncher(
    continuation: Continuation<PhoneBindEvent>
) {
    launch {
        observeEventOnceCoroutine(
            false,
            ResumeOnEventCallback(
                continuation,
                this@phoneAddEventLauncher
            )
        )
    }
}

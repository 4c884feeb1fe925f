/*
 * Writes a descending countdown into the phone send-code state once per second, through copy
 * lambdas passed to the view model's Q.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PhoneCountDownLoop(
    private val countdown: Int,
    private val viewModel: TokoFastOnboardingViewModel,
) : suspend (CoroutineScope) -> Unit {

    // Counts from countdown down to zero, one step per second.
    override suspend fun invoke(scope: CoroutineScope) {
        // The range is inclusive: countdown 3 writes 3, 2, 1, 0, and a negative countdown writes
        // nothing.
        for (step in 0 until countdown + 1) {
            viewModel.Q {
                it.copy(tokoPhoneSendCodeState = it.tokoPhoneSendCodeState.copy(countdown = countdown - step))
            }
            delay(1000L)
        }
    }
}

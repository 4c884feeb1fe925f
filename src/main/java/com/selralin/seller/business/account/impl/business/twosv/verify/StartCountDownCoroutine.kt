/*
 * Publishes a countdown into the view model state, one value per second.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Counts down from [startFrom] to 0, updating the state once per second. */
internal class StartCountDownCoroutine(
    private val startFrom: Int,
    private val viewModel: TwoSVViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The range is inclusive: startFrom 60 gives 61 updates, 60 down to 0, and a negative
        // value gives no updates.
        for (i in 0..startFrom) {
            viewModel.updateState {
                copy(countdown = startFrom - i)
            }

            delay(1_000)
        }
    }
}

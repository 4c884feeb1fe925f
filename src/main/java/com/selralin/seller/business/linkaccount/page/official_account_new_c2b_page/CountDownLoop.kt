package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Ticks once per second with the remaining count, then calls onFinish.
internal class CountDownLoop(
    private val count: Int,
    private val onFinish: () -> Unit,
    private val onTick: (Int) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var i = 0
        while (i < count) {
            delay(1000.toLong())
            // Reports how many ticks remain after this one; with count 3 the callbacks get 2, 1,
            // then 0, each after a one-second delay.
            onTick.invoke(count - i - 1)
            i++
        }
        // With a count of zero or less, the loop body never runs and this is called at once
        // without any delay.
        onFinish.invoke()
    }
}

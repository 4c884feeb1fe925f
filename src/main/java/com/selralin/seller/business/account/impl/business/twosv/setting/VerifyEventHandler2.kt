/*
 * Waits for one verification event through awaitVerifyEvent and updates the switch with its ticket
 * only on success.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class VerifyEventHandler2(
    private val vm: TwoSVSettingVM,
    private val method: TwoSVSettingData.VerifyMethod,
    private val rememberMe: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // coroutineScope makes this wait until the observer launched by awaitVerifyEvent, its
        // child, has finished.
        val result = coroutineScope {
            awaitVerifyEvent()
        }
        if (result.isSuccess) {
            vm.updateSwitch(method, rememberMe, result.data["ticket"].toString())
        }
    }
}

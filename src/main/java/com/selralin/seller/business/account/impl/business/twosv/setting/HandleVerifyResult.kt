/*
 * Waits for one verification event and updates the switch with the event's ticket only when the
 * event reports success.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class HandleVerifyResult(
    private val vm: TwoSVSettingVM,
    private val method: TwoSVSettingData.VerifyMethod,
    private val rememberMe: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // coroutineScope makes this wait until the observer launched by awaitVerifyResult, its
        // child, has finished.
        val result = coroutineScope {
            awaitVerifyResult()
        }
        if (result.isSuccess) {
            vm.updateSwitch(method, rememberMe, result.data["ticket"].toString())
        }
    }
}

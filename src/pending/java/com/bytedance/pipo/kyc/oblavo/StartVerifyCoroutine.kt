package com.bytedance.pipo.kyc.oblavo

import androidx.browser.customtabs.CustomTabsIntent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import request.VerifyRequest

/**
 * Runs the verify request on the caller's dispatcher, then hands the result to oblaVo on the
 * main dispatcher.
 */
internal class StartVerifyCoroutine(
    private val oblaVo: PIPOKYCOblaVo,
    private val appID: String,
    private val appSecret: String,
    private val customTabsIntent: CustomTabsIntent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val pair = VerifyRequest.requestVerifyInfo(appID, appSecret, oblaVo.verifyContext)
        // The result is handled on the main dispatcher
        withContext(Dispatchers.Main) {
            // Called only after requestVerifyInfo returns; an exception from the request skips
            // this call.
            oblaVo.verifyAction(pair, customTabsIntent)
        }
    }
}

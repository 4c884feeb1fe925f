/*
 * Posts the verify ticket to the add-auth-device endpoint. When the callback delivers a response,
 * it reports an analytics event with the response's log id, message and code and the elapsed time.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import android.os.SystemClock
import dn0.LoginResponse
import an0.ApiCallback
import com.bytedance.sdk.account.impl.d_2
import kotlinx.coroutines.CoroutineScope
import analytics.events.EventBuilder

/** Registers the current device as trusted and reports the result. */
internal class TrustDeviceCoroutine(
    private val verifyTicket: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The monotonic clock is read before the request, so the reported duration covers the
        // whole round trip and is unaffected by wall-clock changes.
        val eventTimeStart = SystemClock.elapsedRealtime()
        d_2.a().post(
            "/passport/safe/two_step_verification/add_auth_device/",
            mapOf("verify_ticket" to verifyTicket),
            object : ApiCallback<LoginResponse>() {
                // The outcome arrives only through this callback; invoke itself never receives it.
                override fun onResult(loginResponse: LoginResponse) {
                    loginResponse?.let {
                        EventBuilder("rd_2sv_add_device_result").put {
                            put("log_id", it.logId)
                            put("message", it.message)
                            put("code", it.code)
                            put("duration", SystemClock.elapsedRealtime() - eventTimeStart)
                        }.report()
                    }
                }
            }
        )
    }
}

package com.selralin.seller.business.account.impl.business.common

import account.login.AccountApi
import app.account.model.ApiResponse
import com.bytedance.common.utility.MixEncoder

/** Binds an email to the signed-in account with the code sent to it. */
object EmailBindRepository {

    /** The passport's answer to the bind; no answer counts as a failed one. */
    suspend fun bindEmail(email: String, code: String): ApiResponse {
        // Code and email are sent encoded, as announced by mix_mode
        val params = mapOf(
            "mix_mode" to "1",
            "code" to MixEncoder.encode(code),
            "email" to MixEncoder.encode(email)
        )
        return AccountApi.postRequest("/passport/email/bind/", params) ?: ApiResponse(false, 0)
    }
}

/*
 * Wraps an OtpResponse as an OTPResult with its status, success flag, the otp string from data
 * when present, the raw data, and an OTPException from the same response, null on success. With
 * null data, otp and raw data are null.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo.otp

import org.json.JSONObject
import otpapi.OtpResponse

class OTPResult (
    private val statusCode: Int,
    val success: Boolean,
    val otp: String?,
    val exception: OTPException?,
    private val rawResponse: JSONObject?
) {
    companion object {
        fun createFrom(resp: OtpResponse): OTPResult {
            return resp.data?.let {
                OTPResult(
                    resp.statusCode,
                    resp.success,
                    if(it.has("otp")) it.getString("otp") else null,
                    OTPException.createFrom(resp),
                    resp.data
                )
            } ?: OTPResult(resp.statusCode, resp.success, null, OTPException.createFrom(resp), null)
        }
    }
}

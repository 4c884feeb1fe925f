/*
 * Turns a failed OtpResponse into an OTPException and returns null on success. The code and text
 * come from data's error_code and description (-1 and null when absent), or, with null data, from
 * the status code and message.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.repo.otp

import otpapi.OtpResponse

class OTPException (private val errorCode: Int, val description: String?) : Throwable(description) {

    companion object {
        fun createFrom(resp: OtpResponse): OTPException? {
            return if (resp.success) null else {
                resp.data?.let {
                    val errorCode = if (it.has("error_code")) it.getInt("error_code") else -1
                    val description = if (it.has("description")) it.getString("description") else null
                    OTPException(errorCode, description)
                } ?: OTPException(resp.statusCode, resp.message)
            }
        }
    }
}

/*
 * Turns a server response into an AccountException when it reports failure and into null when it
 * succeeds, so result types can hold a nullable error. The optional detail string passes through
 * unchanged.
 */
package com.selralin.seller.business.account.impl.business.account

import com.bytedance.janus.mobile.BaseResponse
import payment.VerifyIdentityData
import rk0.AccountResponse

class AccountException(
    val errorCode: Int,
    val errorMessage: String?,
    val detail: String? = null
) : Throwable(errorMessage) {
    companion object {
        fun createFrom(response: BaseResponse<*>?, detail: String? = null): AccountException? {
            if (response == null) return null
            // A missing code also counts as failure and is reported as -1. For example, a null
            // code gives errorCode -1, and code 0 gives null.
            return if (response.code == null || response.code != 0) {
                AccountException(
                    response.code ?: -1, if (response.data is VerifyIdentityData) {
                        (response.data as VerifyIdentityData)?.message
                    } else {
                        response.message
                    }, detail
                )
            } else {
                null
            }
        }

        fun createFrom(resp: AccountResponse, detail: String? = null): AccountException? {
            return if (!resp.success) {
                AccountException(resp.code, resp.message, detail)
            } else {
                null
            }
        }
    }
}

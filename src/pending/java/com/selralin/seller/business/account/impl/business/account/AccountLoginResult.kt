/*
 * Wraps a login or OTP response into one result holding the success flag, the converted payload,
 * any error and the raw response. Both factories run the payload through SendMsgConverter only
 * when it is present and leave data null otherwise. They also derive the exception from the same
 * response, which yields null whenever success is true.
 */
package com.selralin.seller.business.account.impl.business.account

import fl0.PlatformType
import fl0.ResourceTask
import fs.SendMsgConverter
import fs.SendMsgException
import rk0.AccountResponse
import rk0.GenericResponse
import uk0.OtpResponse

class AccountLoginResult(
    val success: Boolean,
    val data: SendMsgException?,
    val exception: AccountException?,
    val originResponse: AccountResponse
) {
    companion object {
        fun <T> createFrom(resp: GenericResponse<T>): AccountLoginResult where T : PlatformType, T : ResourceTask {
            return AccountLoginResult(
                success = resp.success,
                data = resp.data.loginData()?.let { SendMsgConverter.convert(it) },
                exception = AccountException.createFrom(resp),
                originResponse = resp
            )
        }

        fun createFrom(resp: OtpResponse): AccountLoginResult {
            return AccountLoginResult(
                success = resp.success,
                data = resp.data?.let { SendMsgConverter.convert(it) },
                exception = AccountException.createFrom(resp),
                originResponse = resp
            )
        }
    }
}

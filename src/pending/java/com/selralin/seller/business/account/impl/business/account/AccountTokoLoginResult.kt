/*
 * Packs a Toko login response into its success flag, an account converted from the whole response,
 * and an error from AccountException.createFrom, which is kept beside the data rather than thrown.
 */
package com.selralin.seller.business.account.impl.business.account

import fs.TokoAccount
import rk0.TokoResponse
import vd1.TokoConverter

class AccountTokoLoginResult(
    val success: Boolean,
    val data: TokoAccount?,
    val exception: AccountException?
) {
    companion object {
        fun createFrom(resp: TokoResponse): AccountTokoLoginResult {
            return AccountTokoLoginResult(
                success = resp.success,
                data = TokoConverter.convert(resp),
                exception = AccountException.createFrom(resp)
            )
        }
    }
}

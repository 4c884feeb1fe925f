/*
 * Supplies the sub-account flag as the string of the cached flag's integer, or an empty string
 * when no cached data exists.
 */
package app.sellerinfo2

import analytics.events.toInt
import app.common.SubAccountParam
import com.selralin.seller.business.user.service.IUserService as UserService

class SellerFlagProvider : SubAccountParam {

    override fun get(): String {
        val isSubAccount = UserService.getCachedCommonData(false)?.isSubAccount
        return isSubAccount?.let { it.toInt().toString() } ?: ""
    }
}
